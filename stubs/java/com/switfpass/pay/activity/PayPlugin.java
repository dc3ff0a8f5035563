/* Stand-in for the SwiftPass (威富通) pay SDK, package com.switfpass.pay (outside code no registry serves): only the members this app calls. */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

/**
 * A billing service: no payment can be made through this stand-in, so every order answers unpaid.
 * Like the real SDK, the result reaches the calling activity's onActivityResult, with extra
 * "resultCode" = "fail" ("success" only after a test's own setTestPaid(true)).
 */
public class PayPlugin {
    private static final int REQUEST_PAY = 0x5f50;
    private static boolean testPaid;

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
        final boolean paid = testPaid;
        final Intent data = new Intent().putExtra("resultCode", paid ? "success" : "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_PAY, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
