/*
 * Generated username and password, read-only and null until the fields are filled.
 */
package com.sdk.tysdk.bean;

/**
 * 一键生成的账号
 */
public class OnkeyUser {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
