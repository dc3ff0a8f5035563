/*
 * Single-method callback, needIDAuth, with no arguments or result.
 */
package com.sdk.tysdk.interfaces;

public interface OnNeedAuth {
    void needIDAuth();
}
