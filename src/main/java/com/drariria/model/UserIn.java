package com.drariria.model;

/**
 * Request of crm.mobile.user.home: the user name.
 */
public class UserIn {
    private String username;

    public UserIn() {
    }

    public UserIn(String username) {
        this.username = username;
    }
}
