/*
 * Runnable that holds an Activity and payment parameters and, when run, passes both to
 * TYActivity.newInstance.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYActivity;

/**
 * 打开游戏支付界面
 */
public final class GamePayRun implements Runnable {

    private Activity mActivity;
    private TYPayParam mParam;

    public GamePayRun(Activity activity, TYPayParam param) {
        this.mActivity = activity;
        this.mParam = param;
    }

    @Override
    public void run() {
        // The work happens on whichever thread runs this, not at construction.
        TYActivity.newInstance(mActivity, mParam);
    }
}
