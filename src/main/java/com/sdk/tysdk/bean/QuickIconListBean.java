/*
 * Parsed floating-ball menu: a list of icons, each with an image, title, url, a type code choosing
 * its action and a red-dot value.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 悬浮球菜单图标
 */
public class QuickIconListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Entries are read-only; the type and redDot codes are left to the caller to interpret.
     */
    public static class ListBean {
        private String icon;
        private String title;
        private String url;
        private int type;//1小号 2当前游戏 3充值中心 4充值优惠 5未开放 6积分 7福利 8打开url
        private long redDot;//1 红点，大于1为消息时间戳

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public long getRedDot() {
            return redDot;
        }
    }
}
