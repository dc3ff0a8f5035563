/*
 * Serializable announcement with a title and content, read-only through getters, so it can be put
 * into Intent extras.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 游戏公告
 */
public class GameAdbean implements Serializable {
    private String adtitle;
    private String adcontent;

    public String getAdtitle() {
        return adtitle;
    }

    public String getAdcontent() {
        return adcontent;
    }
}
