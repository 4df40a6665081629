/*
 * Response shape for message groups: a list of entries of the nested class named result, each with
 * a message type, its type text, a title and a publish date, all as strings.
 */
package com.drariria.model.message;

import java.util.List;

/**
 * 消息分类 (crm.mobile.message.messageGroup)
 */
public class MessageInfoBean {
    private String status;
    private String description;
    private List<result> result;

    public List<result> getResult() {
        return result;
    }

    /**
     * Static nested; its lowercase name is also the element type of the outer result list, so
     * renaming it touches both.
     */
    public static class result {
        private String messageType;
        private String typeTxt;
        private String title;
        private String publishDate;

        public String getMessageType() {
            return messageType;
        }

        public String getTypeTxt() {
            return typeTxt;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishDate() {
            return publishDate;
        }
    }
}
