/*
 * Callback receiving an integer status code during initialization.
 */
package com.sdk.tysdk.interfaces;

public interface InitSDKNetListener {
    /** 1 初始化成功, 2 需要更新 */
    void onStatusChanged(int status);
}
