/*
 * Describes one icon entry: its image address, name, popup message, whether a right-side arrow
 * shows, and an int tag for the view. Setters return this for chaining, except setNew_main_item,
 * which returns nothing. Unlike the other beans in this package, it does not implement
 * Serializable.
 */
package com.sdk.tysdk.bean;

public class MineIconInfo {

    /**
     * view tag
     */
    private int new_main_item;



    /**
     * 图标地址
     */
    private String url;
    /**
     * 图标名称
     */
    private String featureName;

    /**
     * 弹框提示内容
     */
    private String alertMessage;

    /**
     * 右侧是否显示小箭头
     */
    private boolean isRightIconShow;

    /**
     * 右侧小箭头图标
     */
    private int rightIconUrl;


    public int getNew_main_item() {
        return new_main_item;
    }

    public void setNew_main_item(int new_main_item) {
        this.new_main_item = new_main_item;
    }

    public String getUrl() {
        return url;
    }

    public MineIconInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFeatureName() {
        return featureName;
    }

    public MineIconInfo setFeatureName(String featureName) {
        this.featureName = featureName;
        return this;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public MineIconInfo setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
        return this;
    }

    public boolean isRightIconShow() {
        return isRightIconShow;
    }

    /**
     * Writes the isRightIconShow field; its getter is named isRightIconShow, with no get prefix.
     */
    public MineIconInfo setRightIconShow(boolean rightIconShow) {
        isRightIconShow = rightIconShow;
        return this;
    }

    public int getRightIconUrl() {
        return rightIconUrl;
    }

    /**
     * Takes an int, not a String like url, so it holds a numeric value rather than an address
     * string.
     */
    public MineIconInfo setRightIconUrl(int rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
        return this;
    }
}
