/*
 * Single-method callback, notifyFloat, with no arguments or result.
 */
package com.sdk.tysdk.interfaces;

public interface NotifyFloatListener {
    void notifyFloat();
}
