/*
 * Ends the logged-in session's on-screen and background work: closes then stops the floating
 * window, ends the heartbeat, clears dialogs, resets the float-layout flag and clears the gift,
 * coupon and system message flags.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.ui.TYAppService;

/**
 * 用户退出登录时清掉与当前登录相关的界面和任务
 * (token 留给随后的 NetHandler.Logout 使用, 由 AppUtils.recycle 清除)
 */
public final class UserStatasUtils {

    public static void logout(Activity activity) {
        FloatWindowUtils.closeFloatWindow();
        FloatWindowUtils.stop();
        HeartbeatUtils.closeHeartbeat();
        Dialogs.cleanDialog();
        TYAppService.isShowFloatLayout = false;
        NewMsgNotice.getInstance().setGiftMsg(false);
        NewMsgNotice.getInstance().setCouponMsg(false);
        NewMsgNotice.getInstance().setSystemMsg(false);
    }
}
