package com.app.classera.classera_chat;

/**
 * One participant in the "seen by" list of a group message: picture, name, and "seen" or
 * "noseen".
 */
public class SeenNotSeenCase {

    private String image;
    private String name;
    private String type;

    public SeenNotSeenCase(String image, String name, String type) {
        this.image = image;
        this.name = name;
        this.type = type;
    }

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
