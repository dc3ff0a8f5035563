/*
 * Runnable that holds an Activity and a click listener and, when run, passes them to
 * Dialogs.showLogout. The dialog call is deferred to whichever thread runs it.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.view.View;

import com.sdk.tysdk.utils.Dialogs;

/**
 * 打开退出框
 */
public final class LogoutRun implements Runnable {

    private Activity mActivity;
    private View.OnClickListener mOnClickListener;

    public LogoutRun(Activity activity, View.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void run() {
        Dialogs.showLogout(mActivity, mOnClickListener);
    }
}
