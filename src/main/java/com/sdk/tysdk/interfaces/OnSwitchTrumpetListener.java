/*
 * Two-choice callback with argument-free confirm and cancel methods.
 */
package com.sdk.tysdk.interfaces;

public interface OnSwitchTrumpetListener {
    void confirm();
    void cancel();
}
