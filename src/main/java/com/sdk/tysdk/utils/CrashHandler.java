/*
 * Installs a process-wide uncaught-exception handler that logs the crash with its thread name and
 * then passes it to whatever handler was installed before.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.util.Log;

/**
 * 未捕获异常: 记录日志后交回系统默认处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "TYYSDK_Crash";
    private final Thread.UncaughtExceptionHandler mDefault;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.mDefault = defaultHandler;
    }

    public static void toWork(Activity activity) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps repeated calls from chaining this handler onto
        // itself.
        if (current instanceof CrashHandler) return;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
        // With no earlier handler the crash is only logged.
        if (mDefault != null) mDefault.uncaughtException(t, e);
    }
}
