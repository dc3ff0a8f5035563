/*
 * Serializable menu entry: the screen it opens and that screen's argument, its label, normal and
 * selected backgrounds and text colours, a state string, and a client-side selected flag. Colours
 * and backgrounds are kept as strings, so the caller parses them.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 用户中心左侧菜单项 / 其他页图标
 */
public class MainItemBean implements Serializable {
    private String action;//对应的 fragment
    private String actionurl;//fragment 参数
    private String content;
    private String normalbg;
    private String selectbg;
    private String nortextcolor;
    private String seltextcolor;
    private String state;
    private boolean selected;//本地选中状态

    public String getAction() {
        return action;
    }

    public String getActionurl() {
        return actionurl;
    }

    public String getContent() {
        return content;
    }

    public String getNormalbg() {
        return normalbg;
    }

    public String getSelectbg() {
        return selectbg;
    }

    public String getNortextcolor() {
        return nortextcolor;
    }

    public String getSeltextcolor() {
        return seltextcolor;
    }

    public String getState() {
        return state;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter; selection is tracked on the client without changing the supplied
     * fields.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
