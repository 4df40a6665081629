/*
 * Holds a response's list of Message rows; status and description are stored without getters.
 */
package com.drariria.model.message;

import java.util.List;

/**
 * 一类消息的列表 (crm.mobile.message.messageList)
 */
public class MessageBase {
    private String status;
    private String description;
    private List<Message> result;

    public List<Message> getResult() {
        return result;
    }
}
