/*
 * Value object carrying one QQ group string, set at construction.
 */
package com.sdk.tysdk.event;

public class QQGroupEvent {
    public String qqGroup;

    public QQGroupEvent(String qqGroup) {
        this.qqGroup = qqGroup;
    }
}
