package com.app.classera.classera_chat;

/**
 * A participant of a group conversation as the participant adapters show it: picture, name, and
 * whether the participant has seen a message ("seen" or "noseen").
 */
public class ParticepentsData {

    private String image;
    private String name;
    private String type;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
