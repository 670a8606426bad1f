package com.app.classera.classera_chat;

/**
 * A contact of the chat list and the id of the conversation thread the user has with that
 * contact, as the chat service reports them.
 */
public class NwObj {

    private String id;
    private String threadId;

    public NwObj() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
