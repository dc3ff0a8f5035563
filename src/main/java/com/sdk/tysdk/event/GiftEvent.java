/*
 * Event payload with three generic string parameters and a code string, all public and set
 * together in the constructor.
 */
package com.sdk.tysdk.event;

public class GiftEvent {
    public String param1;
    public String param2;
    public String param3;
    public String code;

    public GiftEvent(String param1, String param2, String param3, String code) {
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.code = code;
    }
}
