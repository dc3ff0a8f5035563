/*
 * Value object carrying a money amount and, through the second constructor, a webviewFunc string;
 * the first constructor leaves webviewFunc null.
 */
package com.sdk.tysdk.event;

public class WFTPayEvent {
    public double money;
    public String webviewFunc;

    public WFTPayEvent(double money) {
        this.money = money;
    }

    public WFTPayEvent(double money, String webviewFunc) {
        this.money = money;
        this.webviewFunc = webviewFunc;
    }
}
