/*
 * Mutable holder for an action string and a uri string, assigned after construction.
 */
package com.sdk.tysdk.event;

public class SchemeOpenAppEvent {
    public String action;
    public String uri;
}
