package com.sdk.tysdk.interfaces;

/** 用户在 SDK 界面里选择切换账号时通知游戏 */
public interface SwitchUserCallBack {
    void onSwitchUser();
}
