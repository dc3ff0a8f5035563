/*
 * Logs at error level under tag TYRL; null is logged as "null".
 */
package com.tygrm.sdk;

import android.util.Log;

public final class TYRL {

    private static final String TAG = "TYRL";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
