/*
 * Mutable holder for a message string, assigned after construction; it starts out null.
 */
package com.sdk.tysdk.event;

public class ToastEvent {
    public String msg;
}
