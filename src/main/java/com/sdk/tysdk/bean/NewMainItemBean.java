/*
 * Serializable cell of the profile page: a title, a target url, an image, an action keyword and an
 * int integral value, all read-only.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 我的页面的功能格子
 */
public class NewMainItemBean implements Serializable {
    private String title;
    private String url;
    private String img;
    private String action;//message subAccount password switch 或空
    private int integral;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getAction() {
        return action;
    }

    public int getIntegral() {
        return integral;
    }
}
