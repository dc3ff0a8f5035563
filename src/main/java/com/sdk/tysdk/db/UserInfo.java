/*
 * Public username and password fields, with no validation or logic.
 */
package com.sdk.tysdk.db;

/**
 * 本地保存的登录账号
 */
public class UserInfo {
    public String username;
    public String password;
}
