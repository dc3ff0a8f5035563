/*
 * Runnable that holds an Activity and, when run, passes it to TYActivity.newInstance.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.ui.TYActivity;

/**
 * 打开SDK用户中心
 */
public final class OpenUIRun implements Runnable {

    private Activity mActivity;

    public OpenUIRun(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        TYActivity.newInstance(mActivity);
    }
}
