/*
 * Value object pairing a url with a title, both set at construction.
 */
package com.sdk.tysdk.event;

public class ReceiveEvent {
    public String url;
    public String title;

    public ReceiveEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
