/*
 * Parsed gift list: a list of entries with id, title, content, remaining count, a recharge-gift
 * flag, the claimed code, a start time and an app-only flag. Every field except the client-side
 * label flag is read-only.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 游戏礼包列表
 */
public class GiftListBean {
    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Entries come from outside with no setters, except for the grouping flag below.
     */
    public static class DatalistBean {
        private int gift_id;
        private String title;
        private String content;
        private int remain;
        private int is_recharge_gift;
        private String hasgetgift;//已领取的礼包码，未领取为""
        private String start_time;
        private int app_only;
        private boolean showLable;//本地：是否显示分组标签

        public int getGift_id() {
            return gift_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getRemain() {
            return remain;
        }

        public int getIs_recharge_gift() {
            return is_recharge_gift;
        }

        public String getHasgetgift() {
            return hasgetgift;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getApp_only() {
            return app_only;
        }

        public boolean isShowLable() {
            return showLable;
        }

        /**
         * This is the only setter, because the grouping label is decided on the client while the
         * other fields are fixed once parsed.
         */
        public void setShowLable(boolean showLable) {
            this.showLable = showLable;
        }
    }
}
