/*
 * A nested public holder; zpayconfig is null until set, so check it before reading url.
 */
package com.sdk.tysdk.bean;

/**
 * 智游付下单结果
 */
public class ZYFPayBean {
    public ZpayconfigBean zpayconfig;

    public static class ZpayconfigBean {
        public String url;
    }
}
