/*
 * Single-method callback, onSwitchAccount, with no arguments or result.
 */
package com.sdk.tysdk.interfaces;

/** 账号(小号)切换后通知游戏重新登录 */
public interface SwitchAccountCallBack {
    void onSwitchAccount();
}
