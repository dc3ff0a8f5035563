/*
 * Event payload carrying a single flag, isAutoLogin, fixed at construction.
 */
package com.sdk.tysdk.event;

public class AutoLoginEvent {
    public boolean isAutoLogin;

    public AutoLoginEvent(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }
}
