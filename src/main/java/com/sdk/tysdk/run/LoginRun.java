/*
 * Runnable that holds an Activity and a login listener and, when run, passes them to
 * Dialogs.showlogin. The dialog call is deferred to whichever thread runs it.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.utils.Dialogs;

/**
 * 打开登录框
 */
public final class LoginRun implements Runnable {

    private Activity mActivity;
    private OnLoginListener mLoginListener;

    public LoginRun(Activity activity, OnLoginListener loginListener) {
        this.mActivity = activity;
        this.mLoginListener = loginListener;
    }

    @Override
    public void run() {
        Dialogs.showlogin(mActivity, mLoginListener);
    }
}
