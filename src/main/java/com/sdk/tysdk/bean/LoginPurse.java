package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 用户信息中的钱包对象（TYUserInfo.purse）
 */
public class LoginPurse implements Serializable {
}
