/*
 * Plain public fields for the member id, the user token and extra login data in a LoginOtherParam.
 */
package com.sdk.tysdk.bean;

/**
 * 登录成功回调给游戏的参数
 */
public class LoginSucParam {
    public String mem_id;
    public String user_token;
    public LoginOtherParam mLoginOtherParam;
}
