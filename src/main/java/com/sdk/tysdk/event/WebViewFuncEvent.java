/*
 * Value object carrying a show flag and, through the four-argument constructor, text, icon_url and
 * func strings; the one-argument constructor leaves all three null.
 */
package com.sdk.tysdk.event;

public class WebViewFuncEvent {
    public boolean isShow;
    public String text;
    public String icon_url;
    public String func;

    public WebViewFuncEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public WebViewFuncEvent(boolean isShow, String text, String icon_url, String func) {
        this.isShow = isShow;
        this.text = text;
        this.icon_url = icon_url;
        this.func = func;
    }
}
