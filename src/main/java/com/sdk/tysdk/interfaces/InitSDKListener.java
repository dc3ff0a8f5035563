/*
 * One no-argument callback, onSuccess; there is no failure counterpart.
 */
package com.sdk.tysdk.interfaces;

public interface InitSDKListener {
    void onSuccess();
}
