/*
 * A read-only reply whose outer object only wraps spayconfig, whose getters expose token, app id,
 * mini-program id and type. There are no setters or constructors, so values come only from outside
 * code writing the private fields; unset ones read as null or 0.
 */
package com.sdk.tysdk.bean;

/**
 * 威富通小程序支付下单结果
 */
public class SpaySmallBean {
    private SpayconfigBean spayconfig;

    public SpayconfigBean getSpayconfig() {
        return spayconfig;
    }

    public static class SpayconfigBean {
        private String token_id;
        private String wx_app_id;
        private String wx_mini_id;
        private int wx_mini_type;

        public String getToken_id() {
            return token_id;
        }

        public String getWx_app_id() {
            return wx_app_id;
        }

        public String getWx_mini_id() {
            return wx_mini_id;
        }

        public int getWx_mini_type() {
            return wx_mini_type;
        }
    }
}
