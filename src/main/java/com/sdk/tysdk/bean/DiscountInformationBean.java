/*
 * Holds recharge offers: one discount block with first-top-up and repeat rates plus a scene code,
 * and a list of coupons. Both the outer object and its parts have only getters, so they are filled
 * from outside and read-only to callers.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 充值优惠：折扣和可领取的优惠券
 */
public class DiscountInformationBean {
    private DiscountBean discount;
    private List<CouponBean> coupon;

    public DiscountBean getDiscount() {
        return discount;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    /**
     * The two rates are doubles kept apart, so a caller picks the first-charge or the repeat rate
     * itself.
     */
    public static class DiscountBean {
        private double first_mem_rate;//首充折扣
        private double mem_rate;//续充折扣
        private int scene;

        public double getFirst_mem_rate() {
            return first_mem_rate;
        }

        public double getMem_rate() {
            return mem_rate;
        }

        public int getScene() {
            return scene;
        }
    }

    /**
     * One coupon. Its claim state lives in not_get, and its value is kept as a string, so callers
     * must parse it before doing arithmetic.
     */
    public static class CouponBean {
        private int id;
        private int type;
        private String value;
        private String title;
        private String content;
        private String end_time;
        private int not_get;//1可领取 0已领取 2已使用
        private int remain;
        /**
         * app_only and official_user_only are int flags, read as plain numbers with no conversion
         * to boolean here.
         */
        private int app_only;
        private int official_user_only;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getNot_get() {
            return not_get;
        }

        public int getRemain() {
            return remain;
        }

        public int getApp_only() {
            return app_only;
        }

        public int getOfficial_user_only() {
            return official_user_only;
        }
    }
}
