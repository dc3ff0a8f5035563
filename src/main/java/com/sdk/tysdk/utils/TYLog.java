/*
 * Debug logging that only writes when a file named by fileName exists at the root of external
 * storage, so logging can be turned on without a rebuild. The file check is repeated on every call
 * to e.
 */
package com.sdk.tysdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 测试Log
 * 用户在sd卡根目录写入文件即可开启log
 * 根目录新建  tyysdklogshow20180609922
 */

public class TYLog {

    private static final String TAG = "TRLog__";
    private static String fileName = "tyysdklogshow20180609922";

    public static boolean isOutPutLog() {
        String path = "" + Environment.getExternalStorageDirectory().getAbsolutePath();
        File f = new File(path + File.separator + fileName);
        boolean exists = f.exists();
        // The check itself is always logged, even when the message that follows is dropped.
        Log.e(TAG, "存在sd卡" + exists);
        return exists;
    }


    public static void e(String... text) {
        if (!isOutPutLog()) {
            return;
        }
        Log.e(TAG, handlMsg(text));
    }


    /**
     * Joins the first argument and the second with a space and ignores any further ones: e("a",
     * "b") gives "a b", and e("a") gives "a " with a trailing space.
     */
    private static String handlMsg(String... msg) {
        String text = "";

        String errCode = "";
        if (msg != null && msg.length >= 1)
            text = "" + msg[0];
        if (msg != null && msg.length >= 2)
            errCode = "" + msg[1];
        return text + " " + errCode;
    }

}
