/*
 * Three public strings: the app id, client id and client key passed at init.
 */
package com.sdk.tysdk.bean;

/**
 * 游戏初始化 SDK 时传入的参数
 */
public class TYParam {
    public String TY_APPID;
    public String TY_CLIENTID;
    public String TY_CLIENTKEY;
}
