/*
 * A read-only pair of token_id and pay_info strings, null unless populated from outside.
 */
package com.sdk.tysdk.bean;

/**
 * 威富通支付配置
 */
public class WFTInfoData {
    private String token_id;
    private String pay_info;

    public String getToken_id() {
        return token_id;
    }

    public String getPay_info() {
        return pay_info;
    }
}
