/*
 * A single method, LoginOut, that hands an Activity back to the caller.
 */
package com.sdk.tysdk.interfaces;

import android.app.Activity;

public interface UserLoginOutFinishCallBack {
    /** 返回需要关闭的游戏 Activity */
    Activity LoginOut();
}
