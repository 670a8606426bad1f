/*
 * Holds one chat message: its kind, text, date, sender image, id, type string, sender, unseen ids
 * and last-seen entries. Instances come only from Message.Builder, which takes the kind up front,
 * collects the optional fields through chained setters and copies them into a new Message in
 * build. The Message itself exposes getters only.
 */
package com.app.classera.classera_chat;

import java.util.ArrayList;

@SuppressWarnings("CanBeFinal")
public class Message {

    /**
     * Kind codes held in mType; nothing checks that the Builder receives one of them, so any int
     * passes through.
     */
    public static final int TYPE_ME = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_Attachment = 2;
    public static final int TYPE_JOIN = 3;
    public static final int TYPE_LEFT = 4;

    private String mMessage;
    private String mDate;
    private int mType;
    private String fromImg;
    private ArrayList<String> lastSeens;
    private String messageId;
    private String messageType;
    private String messager;
    private String notSeenIds;



    public String getNotSeenIds() {
        return notSeenIds;
    }



    public String getMessager() {
        return messager;
    }


    public String getMessageType() {
        return messageType;
    }


    /**
     * Private, so build is the only way to create an instance.
     */
    private Message() {
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getmDate() {
        return mDate;
    }

    public String getfromImg() {
        return fromImg;
    }

    public String getMessageId() {
        return messageId;
    }

    public ArrayList<String> getLastSeenArray() {
        return lastSeens;
    }

    public static class Builder {
        /**
         * Final because the kind is fixed by the Builder constructor; every other field stays null
         * unless its setter is called.
         */
        private final int mType;
        private String mMessage;
        private String mDate;
        private String fromImg;
        private ArrayList<String> lastSeens;
        private String messageId;
        private String messageType;
        private String messager;
        private String notSeenIds;

        public Builder(int type) {
            mType = type;
        }


        public Builder mDate(String date) {
            mDate = date;
            return this;
        }

        public Builder notSeenIdsA(String notSeenIds) {
            this.notSeenIds = notSeenIds;
            return this;
        }

        public Builder Mmessager(String messager) {
            this.messager = messager;
            return this;
        }


        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder fromImg(String fromImg) {
            this.fromImg = fromImg;
            return this;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show through
         * getLastSeenArray.
         */
        public Builder setLastSeens(ArrayList<String> lastSeens) {
            this.lastSeens = lastSeens;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessageType(String messageType) {
            this.messageType = messageType;
            return this;
        }


        /**
         * Each call creates a new Message from the builder's current values, so one builder can
         * produce several messages, for example after changing only message(...).
         */
        public Message build() {
            Message message = new Message();
            message.mType = mType;
            message.mDate = mDate;
            message.mMessage = mMessage;
            message.fromImg = fromImg;
            message.messageId = messageId;
            message.lastSeens = lastSeens;
            message.messageType = messageType;
            message.messager = messager;
            message.notSeenIds = notSeenIds;
            return message;
        }
    }

}
