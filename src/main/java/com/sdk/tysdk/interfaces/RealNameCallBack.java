/*
 * Three-outcome callback: onSuccess, onFail and onClose, none taking arguments.
 */
package com.sdk.tysdk.interfaces;

public interface RealNameCallBack {
    void onSuccess();
    void onFail();
    void onClose();
}
