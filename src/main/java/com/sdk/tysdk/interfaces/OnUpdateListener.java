/*
 * Two-choice callback with argument-free update and skip methods.
 */
package com.sdk.tysdk.interfaces;

public interface OnUpdateListener {
    void update();
    void skip();
}
