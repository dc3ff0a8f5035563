/*
 * Callback offering two argument-free actions, confirmPay and goPassManager.
 */
package com.sdk.tysdk.interfaces;

public interface NoSecretPayCallBack {
    void confirmPay();
    void goPassManager();
}
