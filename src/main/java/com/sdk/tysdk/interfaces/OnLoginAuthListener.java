/*
 * Login callback extended with one argument-free needIDAuth notification.
 */
package com.sdk.tysdk.interfaces;

/** 登录回调, 另外在需要实名认证时得到通知 */
public interface OnLoginAuthListener extends OnLoginListener {
    void needIDAuth();
}
