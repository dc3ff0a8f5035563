/*
 * Name and identity strings, set only through the constructor and read through getters.
 */
package com.sdk.tysdk.bean;

/**
 * 提供给游戏的实名信息
 */
public class RealNameInfo {
    private String name;
    private String identity;

    public RealNameInfo(String name, String identity) {
        this.name = name;
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }
}
