/*
 * Mutable holder for one selected item position, assigned after construction.
 */
package com.sdk.tysdk.event;

public class SelectItemEvent {
    public int postion;
}
