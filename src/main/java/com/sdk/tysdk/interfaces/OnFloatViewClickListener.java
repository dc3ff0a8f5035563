/*
 * A single no-argument click callback that returns nothing to the caller.
 */
package com.sdk.tysdk.interfaces;

public interface OnFloatViewClickListener {
    void onClick();
}
