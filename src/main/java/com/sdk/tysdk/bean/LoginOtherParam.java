package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 用户信息中的 pokergame 对象，登录成功后原样交给游戏
 */
public class LoginOtherParam implements Serializable {
}
