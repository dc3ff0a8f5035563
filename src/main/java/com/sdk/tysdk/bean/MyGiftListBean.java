/*
 * Parsed list of gifts already claimed. Each entry has an id, title, content, its code, an end
 * time, a recharge-gift flag and a client-side label flag.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 已领取的礼包
 */
public class MyGiftListBean {
    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private int gift_id;
        private String title;
        private String content;
        /**
         * The claimed code has its own field here, whereas GiftListBean keeps it in hasgetgift.
         */
        private String code;
        private String end_time;
        private int is_recharge_gift;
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

        public String getCode() {
            return code;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_recharge_gift() {
            return is_recharge_gift;
        }

        public boolean isShowLable() {
            return showLable;
        }

        /**
         * This is the only setter, so client code can mark where a group label is shown.
         */
        public void setShowLable(boolean showLable) {
            this.showLable = showLable;
        }
    }
}
