/*
 * Holds the recharge discount data for one payment: the usable pay ways, tiered discount entries,
 * coupons, balances and a first-recharge flag. It only stores values, and no method here computes
 * a price or checks one field against another. Most setters return this so calls can be chained,
 * but setCoupon_setting returns nothing and cannot sit inside such a chain. DiscountList holds one
 * tier with its own chainable setters. Both classes are Serializable, so a whole object, nested
 * lists included, can go through Java serialization as long as the list elements allow it.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取充值折扣
 */
public class GamePayDiscount implements Serializable {

    /**
     * An int rather than a boolean, so values other than 0 or 1 are stored as given; nothing in
     * this class maps them back to the two documented states.
     */
    private int coupon_setting;//0不可用任何优惠券  1可用 默认为1

    private List<String> payWayList;    //支付方式列表
    private List<DiscountList> discountList;//折扣列表
    private List<MyCouponListBean.DataBean> coupon;//优惠券列表

    /**
     * Stored as a float and kept apart from balance; no method here derives one from the other.
     */
    private float remain;//可提现金额
    private float balance;//余额

    private int type;// 0 非 首充 1 首充
    private int integral;//积分
    public int getCoupon_setting() {
        return coupon_setting;
    }

    public void setCoupon_setting(int coupon_setting) {
        this.coupon_setting = coupon_setting;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this, so a caller can write setType(1).setRemain(0f).setBalance(5f) in one
     * expression.
     */
    public GamePayDiscount setType(int type) {
        this.type = type;
        return this;
    }

    public float getRemain() {
        return remain;
    }

    public GamePayDiscount setRemain(float remain) {
        this.remain = remain;
        return this;
    }

    public float getBalance() {
        return balance;
    }

    public GamePayDiscount setBalance(float balance) {
        this.balance = balance;
        return this;
    }

    public List<DiscountList> getDiscountList() {
        return discountList;
    }

    public GamePayDiscount setDiscountList(List<DiscountList> discountList) {
        this.discountList = discountList;
        return this;
    }

    public List<String> getPayWayList() {
        return payWayList;
    }

    public GamePayDiscount setPayWayList(List<String> payWayList) {
        this.payWayList = payWayList;
        return this;
    }

    public List<MyCouponListBean.DataBean> getCoupon() {
        return coupon;
    }

    public GamePayDiscount setCoupon(List<MyCouponListBean.DataBean> coupon) {
        this.coupon = coupon;
        return this;
    }

    public int getIntegral() {
        return integral;
    }

    public GamePayDiscount setIntegral(int integral) {
        this.integral = integral;
        return this;
    }

    /**
     * One discount tier, as a static nested class, so it can be built without a GamePayDiscount
     * instance. Its remain is an int, while the outer remain is a float; they are separate values.
     */
    public static class DiscountList implements Serializable {
        private int remain; // 区间
        private double amount;// 金额
        private int discount;// 折扣
        private int present;// 赠送


        public int getRemain() {
            return remain;
        }

        public DiscountList setRemain(int remain) {
            this.remain = remain;
            return this;
        }

        public double getAmount() {
            return amount;
        }

        public DiscountList setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public int getDiscount() {
            return discount;
        }

        public DiscountList setDiscount(int discount) {
            this.discount = discount;
            return this;
        }

        public int getPresent() {
            return present;
        }

        public DiscountList setPresent(int present) {
            this.present = present;
            return this;
        }
    }
}
