/*
 * Wraps the list of usernames; the list stays null if it is never filled.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 账号密码对应的账号列表
 */
public class LoginAccountBean {
    private List<String> username;

    public List<String> getUsername() {
        return username;
    }
}
