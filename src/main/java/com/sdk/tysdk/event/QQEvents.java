/*
 * Value object carrying a QQ number string with an integer type.
 */
package com.sdk.tysdk.event;

public class QQEvents {
    public String qq;
    public int type;

    public QQEvents(String qq, int type) {
        this.qq = qq;
        this.type = type;
    }
}
