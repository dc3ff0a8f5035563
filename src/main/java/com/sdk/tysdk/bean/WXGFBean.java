/*
 * Public fields only; officialweixinconfig is kept as one raw string.
 */
package com.sdk.tysdk.bean;

/**
 * 官方微信支付下单结果，payamount 为 0 表示已支付
 */
public class WXGFBean {
    public double payamount;
    public String officialweixinconfig;
    public String order_no;
}
