/*
 * Value object flagging whether there is a new notice to show.
 */
package com.sdk.tysdk.event;

public class RedEvent {
    public boolean hasNewNotice;

    public RedEvent(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
    }
}
