/*
 * A mutable carrier for the four strings a payment screen needs: amount, token, order number and
 * pay info. Unlike WFTBean it has setters, so payamount and order_no can be copied from WFTBean,
 * and token_id and pay_info from one of its WFTInfoData configs.
 */
package com.sdk.tysdk.bean;

/**
 * 交给界面拉起威富通支付的数据
 */
public class WFTData {
    private String payamount;
    private String token_id;
    private String order_no;
    private String pay_info;

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }
}
