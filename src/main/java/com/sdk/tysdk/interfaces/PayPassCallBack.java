/*
 * Callback whose pay method receives the entered password string; forget and close take nothing.
 */
package com.sdk.tysdk.interfaces;

public interface PayPassCallBack {
    void pay(String pwd);
    void forget();
    void close();
}
