/*
 * Navigation callback: OnJump receives a NewBaseF fragment with two action strings, and OnBack
 * takes none.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.fragment.NewBaseF;

public interface OnFragJumpListener {
    void OnJump(NewBaseF fragment, String action, String actionparam);
    void OnBack();
}
