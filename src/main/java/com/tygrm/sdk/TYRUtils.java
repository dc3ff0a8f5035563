/*
 * Small Android helpers: per-key timestamps kept in a private SharedPreferences file, a landscape
 * check on an activity's current configuration, and the app's display label.
 */
package com.tygrm.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public final class TYRUtils {

    private static final String SP_NAME = "tyr_new_msg";

    /**
     * 保存某类新消息已看到的时间戳
     */
    public static void setIsBlockNewMsgTime(Context context, long time, String key) {
        // apply writes to disk in the background, but a later read in the same process sees the
        // new value at once.
        sp(context).edit().putLong(key, time).apply();
    }

    public static long getIsBlockNewMsgTime(Context context, String key) {
        // A key never saved reads as 0.
        return sp(context).getLong(key, 0);
    }

    public static boolean isLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean appisLand(Activity activity) {
        return isLand(activity);
    }

    public static String getGameName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
