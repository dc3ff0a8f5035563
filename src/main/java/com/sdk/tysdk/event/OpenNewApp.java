/*
 * Event payload naming an app package plus one key string and one value string.
 */
package com.sdk.tysdk.event;

public class OpenNewApp {
    public String packageName;
    public String key;
    public String value;

    public OpenNewApp(String packageName, String key, String value) {
        this.packageName = packageName;
        this.key = key;
        this.value = value;
    }
}
