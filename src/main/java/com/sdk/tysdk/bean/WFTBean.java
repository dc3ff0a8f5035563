/*
 * A read-only reply with amount, order number and two configs of the same WFTInfoData type; either
 * config stays null unless populated.
 */
package com.sdk.tysdk.bean;

/**
 * 威富通下单结果
 */
public class WFTBean {
    private String payamount;
    private String order_no;
    private WFTInfoData spayconfig;
    private WFTInfoData nowpayconfig;

    public String getPayamount() {
        return payamount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public WFTInfoData getSpayconfig() {
        return spayconfig;
    }

    public WFTInfoData getNowpayconfig() {
        return nowpayconfig;
    }
}
