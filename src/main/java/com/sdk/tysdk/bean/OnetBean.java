/*
 * Holds only code and msg; the data part of the response has no field here.
 */
package com.sdk.tysdk.bean;

/**
 * 解析后的响应外层：{"code":..,"msg":..,"data":..}
 */
public class OnetBean {
    public int code;
    public String msg;
}
