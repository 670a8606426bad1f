package com.app.classera.classera_chat;

/**
 * One group conversation of the chat service: its thread id, its name and the id of the user who
 * created it.
 */
public class ChatGroup {

    // Read directly by GroupChatUsersAdapterUn, so it stays package-visible.
    String groupName;
    private String creatorId;
    private String thread_id;

    public ChatGroup() {
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }
}
