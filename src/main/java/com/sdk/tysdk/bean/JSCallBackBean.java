/*
 * The constructor chosen fixes type: the no-argument form means close and leaves mEvent null,
 * while the event form means set the buttons.
 */
package com.sdk.tysdk.bean;

import com.sdk.tysdk.event.WebViewFuncEvent;

/**
 * 网页 js 回调给界面的动作：1 设置标题栏按钮，2 关闭网页
 */
public class JSCallBackBean {
    public int type;
    public WebViewFuncEvent mEvent;

    public JSCallBackBean() {
        this.type = 2;
    }

    public JSCallBackBean(WebViewFuncEvent event) {
        this.type = 1;
        this.mEvent = event;
    }
}
