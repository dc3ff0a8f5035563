/*
 * Value object carrying whether setting the payment password succeeded.
 */
package com.sdk.tysdk.event;

public class PayPasswordEvent {
    public boolean isSetSuccess;

    public PayPasswordEvent(boolean isSetSuccess) {
        this.isSetSuccess = isSetSuccess;
    }
}
