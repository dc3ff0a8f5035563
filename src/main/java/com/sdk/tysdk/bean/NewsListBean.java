/*
 * Parsed message list. Each Serializable entry carries an id, title, content, time, a type code
 * and a read mode.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class NewsListBean {
    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * Serializable so a single message can be passed on by itself.
     */
    public static class DatalistBean implements Serializable {
        private int m_id;
        private String m_title;
        private String m_content;
        private String m_time;
        private int m_type;//0 系统，其他为活动
        private int mode;//1 已读

        public int getM_id() {
            return m_id;
        }

        public String getM_title() {
            return m_title;
        }

        public String getM_content() {
            return m_content;
        }

        public String getM_time() {
            return m_time;
        }

        public int getM_type() {
            return m_type;
        }

        public int getMode() {
            return mode;
        }
    }
}
