/*
 * Parsed list of the user's coupons. Each entry has an id, a type code, title, content, a numeric
 * value, a usage condition, a start and end time, and is_used and not_get flags.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the entry is Serializable, so a single coupon, not the whole list, can be passed on by
     * itself.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int type;//1游戏首充券 2/3交易补贴券 4充值积分券 5宇币抵扣券 6充值抵扣券
        private String title;
        private String content;
        /**
         * The face value is a double, unlike the string value in
         * DiscountInformationBean.CouponBean.
         */
        private double value;
        private String condition;//满多少可用
        private String start_time;
        private String end_time;
        private int is_used;
        private int not_get;

        public int getId() {
            return id;
        }

        /**
         * setId is the only setter in the entry; all other fields are read-only after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public double getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_used() {
            return is_used;
        }

        public int getNot_get() {
            return not_get;
        }
    }
}
