/*
 * Holds a parsed activity list. Each entry has a rebate flag, a label, a title, a creation time
 * and a web address, all read through getters only.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 活动列表
 */
public class ActionListBean {
    /**
     * There is no setter or initializer, so this stays null until something fills the field.
     */
    private List<ListBean> datalist;

    public List<ListBean> getDatalist() {
        return datalist;
    }

    public static class ListBean {
        private int is_rebate;
        private String label;
        private String title;
        private String create_time;
        private String weburl;

        public int getIs_rebate() {
            return is_rebate;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getWeburl() {
            return weburl;
        }
    }
}
