/*
 * Reads and writes the SDK's persisted flags and the agreement timestamp in several private
 * SharedPreferences files, each method opening its file by name on every call. Quick-login and the
 * "open YYY" switch live in PRE_DIR_2, the floating notice and init status in PRE_DIR, the
 * agreement time and caller-keyed booleans in a file named by COUPON_FLAG, and the first-launch
 * marker in its own file. Most writes use commit(), which blocks until the write is stored.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.tysdk.ui.TYAppService;

public final class PreferencesUtils {
    public static final String PRE_DIR        = "game_pay_sdk";
    public static final String PRE_DIR_2      = "tysdk_user";
    public static final String QUIK_LOGIN     = "IS_QUIK_LOGIN";
    public static final String FLOAT_NOTICE   = "IS_NOTICE";
    public static final String INIT_STATUS    = "INIT_STATUS";
    /**
     * Used as a preferences file name rather than a key: the agreement time and the caller-keyed
     * booleans are stored in the file called "coupon_gift".
     */
    public static final String COUPON_FLAG    = "coupon_gift";
    public static final String AGREE_TIME     = "agree_time";
    public static final String NEWS_READ_FLAG = "news_read";
    public static final String OPEN_YYY = "IS_OPEN_YYY";

    /**
     * Also mirrors the value into the static TYAppService.agree_time so in-memory readers see it
     * at once, since apply() writes to disk asynchronously.
     */
    public static void putAGREE_TIME(Context context, long timemillis) {
        TYAppService.agree_time = timemillis;
        SharedPreferences sp = context.getSharedPreferences(COUPON_FLAG, context.MODE_PRIVATE);
        sp.edit().putLong(AGREE_TIME, timemillis).apply();
    }
    public static long getAGREE_TIME(Context context) {
        // Returns 0 when no agreement time has been stored yet.
        return context.getSharedPreferences(COUPON_FLAG, context.MODE_PRIVATE).getLong(AGREE_TIME, 0);
    }
    /**
     * The key is the caller's string; all such flags share the COUPON_FLAG file, and a missing key
     * reads back as false in getBoolean.
     */
    public static void putBoolean(Context context, boolean value, String other) {
        SharedPreferences sp = context.getSharedPreferences(COUPON_FLAG, context.MODE_PRIVATE);
        sp.edit().putBoolean(other, value).commit();
    }
    public static boolean getBoolean(Context context, String other) {
        SharedPreferences sp = context.getSharedPreferences(COUPON_FLAG, context.MODE_PRIVATE);
        return sp.getBoolean(other, false);
    }

    /**
     * Like the three-argument pair, but the caller also chooses the file.
     */
    public static void putBoolean(Context context, String filename ,String other, boolean ishow) {
        SharedPreferences sp = context.getSharedPreferences(filename, context.MODE_PRIVATE);
        sp.edit().putBoolean(other, ishow).commit();
    }
    public static boolean getBoolean(Context context, String filename,String other) {
        SharedPreferences sp = context.getSharedPreferences(filename, context.MODE_PRIVATE);
        return sp.getBoolean(other, false);
    }

    public static void saveisShowQuikLogin(Context context, boolean ishow) {
        SharedPreferences sp = context.getSharedPreferences(PRE_DIR_2, context.MODE_PRIVATE);
        sp.edit().putBoolean(QUIK_LOGIN, ishow).commit();
    }
    public static boolean getisShowQuikLogin(Context context) {
        return context.getSharedPreferences(PRE_DIR_2, context.MODE_PRIVATE).getBoolean(QUIK_LOGIN, false);
    }
    public static void saveOpenYYY(Context context, boolean ishow) {
        SharedPreferences sp = context.getSharedPreferences(PRE_DIR_2, context.MODE_PRIVATE);
        sp.edit().putBoolean(OPEN_YYY, ishow).commit();
    }
    public static boolean getIsOpenYYY(Context context) {
        // Unlike the other getters this one defaults to true, so the switch counts as on until
        // saveOpenYYY(false) is stored.
        return context.getSharedPreferences(PRE_DIR_2, context.MODE_PRIVATE).getBoolean(OPEN_YYY, true);
    }
    /**
     * Only ever writes true; nothing here sets the notice flag back to false.
     */
    public static void savefloatnotice(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PRE_DIR, context.MODE_PRIVATE);
        sp.edit().putBoolean(FLOAT_NOTICE, true).commit();
    }
    public static boolean getfolatnotice(Context context) {
        return context.getSharedPreferences(PRE_DIR, context.MODE_PRIVATE).getBoolean(FLOAT_NOTICE, false);
    }

    public static void saveInitedStatus(boolean isInit, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PRE_DIR, context.MODE_PRIVATE);
        sp.edit().putBoolean(INIT_STATUS, isInit).commit();
    }
    public static boolean getInitStatus(Context context) {
        return context.getSharedPreferences(PRE_DIR, context.MODE_PRIVATE).getBoolean(INIT_STATUS, false);
    }


    /**
     * SharedPreference存取方式
     * 判断是不是第一次打开软件
     */
    public static boolean isFirst(Context context) {
        String nameString = "yby_icon_fisrt";
        SharedPreferences preferences = context.getSharedPreferences(nameString,
                                                                     Context.MODE_PRIVATE);
        // A missing key means no earlier launch, so the default is true.
        boolean isFirst = preferences.getBoolean("isfirst", true);
        if (isFirst) {
            // Clears the flag on the first read: the first call returns true and every later call
            // returns false.
            preferences.edit().putBoolean("isfirst", false).apply();
        }
        return isFirst;
    }


}
