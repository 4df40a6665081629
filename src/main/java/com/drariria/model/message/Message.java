package com.drariria.model.message;

/**
 * 一条消息; openUrl is the page path appended to the message host.
 */
public class Message {
    private String title;
    private String publishDate;
    private String openUrl;

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
