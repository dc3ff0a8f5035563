/*
 * A single callback, onLoginOut; AppUtils.switchAccount uses it as its last fallback.
 */
package com.sdk.tysdk.interfaces;

public interface NeedLogoutCallBack {
    void onLoginOut();
}
