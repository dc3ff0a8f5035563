/*
 * Two public strings, the page address and its title, with no logic.
 */
package com.sdk.tysdk.bean;

/**
 * 打开网页的参数
 */
public class TYWebParam {
    public String url;
    public String title;
}
