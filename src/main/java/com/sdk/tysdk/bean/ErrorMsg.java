/*
 * Mutable pair of code and message; the no-argument constructor leaves code 0 and msg null.
 */
package com.sdk.tysdk.bean;

/**
 * 回调给游戏或界面的错误信息
 */
public class ErrorMsg {
    public int code;
    public String msg;

    public ErrorMsg() {
    }

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
