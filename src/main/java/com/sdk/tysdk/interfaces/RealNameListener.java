/*
 * Same three argument-free outcomes as RealNameCallBack: onSuccess, onFail and onClose.
 */
package com.sdk.tysdk.interfaces;

public interface RealNameListener {
    void onSuccess();
    void onFail();
    void onClose();
}
