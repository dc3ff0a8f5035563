/*
 * Shows its layout and, when MainApplication.MINI_PROGRAM_TAG is set, closes itself and passes
 * itself to UnifiedPay.sendTag.
 */
package com.sdk.tysdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;

/**
 * Description : event handler base on wechat.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(Ry.layout.tysdkn_activity_wxentry);
        if (MainApplication.MINI_PROGRAM_TAG) {
            // finish only schedules the close, so sendTag still runs with this activity.
            finish();
            UnifiedPay.sendTag(this);
        }
    }
}
