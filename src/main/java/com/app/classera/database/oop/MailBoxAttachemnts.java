package com.app.classera.database.oop;

/**
 * Holds one MailBoxAttachemnts row as the database and the screens use it; values are kept as given.
 */
public class MailBoxAttachemnts {

    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
