/*
 * Both payment outcomes deliver a message string and a boxed Double amount.
 */
package com.sdk.tysdk.interfaces;

/** 游戏的支付结果回调 */
public interface OnPaymentListener {
    void paymentSuccess(String msg, Double money);

    void paymentError(String msg, Double money);
}
