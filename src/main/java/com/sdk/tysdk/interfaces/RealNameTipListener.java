/*
 * Two-choice callback with argument-free onISee and onPerfect methods.
 */
package com.sdk.tysdk.interfaces;

public interface RealNameTipListener {
    void onISee();
    void onPerfect();
}
