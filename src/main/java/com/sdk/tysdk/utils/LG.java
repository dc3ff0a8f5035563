/*
 * Wraps android.util.Log so nothing is written until isdebug or pugLog is set.
 */
package com.sdk.tysdk.utils;

import android.util.Log;

/**
 * 可开关的日志
 */
public final class LG {

    private static final String TAG = "TYYSDK";

    /* 普通日志开关 */
    public static boolean isdebug = false;
    /* 请求过程日志开关 */
    public static boolean pugLog = false;

    public static void d(String tag, String msg) {
        // Concatenating with "" turns a null message into "null" before Log sees it.
        if (isdebug) Log.d(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        if (isdebug) Log.e(tag, "" + msg);
    }

    public static void e_(String msg) {
        if (pugLog) Log.e(TAG, "" + msg);
    }
}
