/*
 * Holds one notification record as strings plus a list of child ids, and can be built only through
 * the nested Builder because the constructor is private. Each Builder setter stores one value and
 * returns the builder for chaining. build() copies every field into a new object, so any field
 * left unset stays null, and the result exposes getters only.
 */
package com.app.classera.pushnoti;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class NotifcationObject  {


    private String objId,title,body,from,seenStatus,created,uuid,type;
    private ArrayList<String> childIds;

    /**
     * Being private, this constructor leaves Builder.build() as the only way to obtain an
     * instance.
     */
    private NotifcationObject() {
    }

    public ArrayList<String> getChildIds() {
        return childIds;
    }

    public String getObjId() {
        return objId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getSeenStatus() {
        return seenStatus;
    }

    public String getCreated() {
        return created;
    }

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public static class Builder  {

        private String objId,title,body,from,seenStatus,created,uuid,type;
        private ArrayList<String> childId;
        public NotifcationObject.Builder ObjId(String objId) {
            this.objId = objId;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getChildIds.
         */
        public NotifcationObject.Builder childs(ArrayList<String> childId) {
            this.childId = childId;
            return this;
        }

        public NotifcationObject.Builder Title(String title) {
            this.title = title;
            return this;
        }

        public NotifcationObject.Builder Body(String body) {
            this.body = body;
            return this;
        }

        public NotifcationObject.Builder From(String from) {
            this.from = from;
            return this;
        }

        public NotifcationObject.Builder SeenStatus(String seenStatus) {
            this.seenStatus = seenStatus;
            return this;
        }

        public NotifcationObject.Builder Created(String created) {
            this.created = created;
            return this;
        }

        public NotifcationObject.Builder Uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public NotifcationObject.Builder Type(String type) {
            this.type = type;
            return this;
        }


        /**
         * Can be called more than once; each call returns a new object, and all of them share the
         * same child id list.
         */
        public NotifcationObject build() {
            NotifcationObject obj = new NotifcationObject();
            obj.objId = this.objId;
            obj.title = this.title;
            obj.body = this.body;
            obj.from = this.from;
            obj.seenStatus = this.seenStatus;
            obj.created = this.created;
            obj.uuid = this.uuid;
            obj.type = this.type;
            obj.childIds = this.childId;

            return obj;
        }
    }
}
