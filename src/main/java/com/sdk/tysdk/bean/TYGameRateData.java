/*
 * Describes the payment options for a game: a rate, the list of enabled pay-way codes, a separate
 * currency pay-way list, and discount, scene, level-discount and coupon values. The string
 * constants are the codes matched against payway, and each canX method asks isCan whether its code
 * is present. Those checks read only payway; tyb_payway and the other fields are plain stored
 * values.
 */
package com.sdk.tysdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public final class TYGameRateData implements Serializable {


    /**
     * 微信
     */
    public final static String WX = "officialweixin";
    /**
     * 支付宝
     */
    public final static String ZFB = "alipay";

    /**
     * 余币
     */
    public final static String YB = "gamepay";

    /**
     * 微付通微信
     */
    public final static String WFT = "weixin";

    /**
     * Code matched by canNOW.
     */
    public final static String NOWPAY = "nowweixin";


    /**
     * spay一元兑换
     */
    public static final String SPAY_SMALL = "spay_small";

    /**
     * 去支付宝APP支付
     */
    public static final String NO_ALIPAY = "noalipay";


    /**
     * 去微信APP支付
     */
    public static final String NO_WECHAT = "nowechat";

    /**
     * 众益付-微信官方
     */
    public static final String ZYF_WEIXIN = "z_pay_wei_xin";

    /**
     * 众益付-支付宝
     */
    public static final String ZYF_ZFB = "z_pay_ali_pay";

    /**
     * 支付宝WebView支付
     */
    public static final String ALIPAYH5 = "alipayh5";

    /**
     * 分多少比
     */
    public float rate;

    /**
     * 支付渠道
     */
    public List<String> payway;

    /**
     * 天语币
     */
    public List<String> tyb_payway;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<String> getPayway() {
        return payway;
    }

    public void setPayway(List<String> payway) {
        this.payway = payway;
    }


    /**
     * Checks the same ZYF_ZFB code as canZYFZFB, so the two always return the same result.
     */
    public boolean canZYF() {
        return isCan(ZYF_ZFB);
    }

    public boolean canZFB() {
        return isCan(ZFB);
    }

    public boolean canWX() {
        return isCan(WX);
    }

    public boolean canYB() {
        return isCan(YB);
    }

    public boolean canWFT() {
        return isCan(WFT);
    }


    public boolean canNOW() {
        return isCan(NOWPAY);
    }

    public boolean canSmall() {
        return isCan(SPAY_SMALL);
    }

    /**
     * 跳支付宝APP完成支付
     */
    public boolean canGoAppAlipay() {
        return isCan(NO_ALIPAY);
    }

    /**
     * 跳微信APP完成支付
     */
    public boolean canGoAppWechat() {
        return isCan(NO_WECHAT);
    }


    public boolean canZYFWEIXIN() {
        return isCan(ZYF_WEIXIN);
    }

    public boolean canZYFZFB() {
        return isCan(ZYF_ZFB);
    }


    public boolean canAlipayH5() {
        return isCan(ALIPAYH5);
    }

    /**
     * Returns false for a null list or an empty code; otherwise returns true on the first exact,
     * case-sensitive match. For payway [alipay, weixin], canZFB is true and canWX is false,
     * because officialweixin differs from weixin.
     */
    private boolean isCan(String pay) {
        if (payway == null) {
            return false;
        }
        if (TextUtils.isEmpty(pay)) {
            return false;
        }
        for (String temp : payway) {
            if (pay.equals(temp)) {
                return true;
            }
        }
        return false;

    }


    /**
     * A double here, while the amounts in GamePayDiscount are floats.
     */
    private double remain;

    public double getRemain() {
        return remain;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    /**
     * 通道可用状态值  (及各通道总支付通道支持状态)
     */
    private int platform_discount_type;

    private int scene;

    public int getPlatform_discount_type() {
        return platform_discount_type;
    }

    public void setPlatform_discount_type(int platform_discount_type) {
        this.platform_discount_type = platform_discount_type;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * 自有渠道 用户等级折扣
     */
    private float bonus_points;

    public float getBonus_points() {
        return bonus_points;
    }

    public void setBonus_points(float bonus_points) {
        this.bonus_points = bonus_points;
    }

    /**
     * 0不可用任何优惠券  1可用 默认为1
     */
    private int coupon_setting;

    public int getCoupon_setting() {
        return coupon_setting;
    }

    public void setCoupon_setting(int coupon_setting) {
        this.coupon_setting = coupon_setting;
    }

    /**
     * 优惠券列表
     */
    private List<MyCouponListBean.DataBean> coupon;

    public List<MyCouponListBean.DataBean> getCoupon() {
        return coupon;
    }

    /**
     * Returns this for chaining, while every other setter in this class returns nothing.
     */
    public TYGameRateData setCoupon(List<MyCouponListBean.DataBean> coupon) {
        this.coupon = coupon;
        return this;
    }
}
