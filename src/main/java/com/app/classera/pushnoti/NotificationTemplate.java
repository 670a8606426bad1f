package com.app.classera.pushnoti;

/**
 * One notification text template from the server: its notification type and its English and
 * Arabic texts. Fields not set stay null.
 */
public class NotificationTemplate {

    private String type, templateEng, templateAra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplateEng() {
        return templateEng;
    }

    public void setTemplateEng(String templateEng) {
        this.templateEng = templateEng;
    }

    public String getTemplateAra() {
        return templateAra;
    }

    public void setTemplateAra(String templateAra) {
        this.templateAra = templateAra;
    }
}
