/*
 * Event payload pairing an int code with a data string.
 */
package com.sdk.tysdk.event;

public class OpenAppEvent {
    public int code;
    public String data;

    public OpenAppEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
