/*
 * Collects device identifiers once, in the constructor, into public fields; later changes on the
 * device are not reflected.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.Serializable;

/**
 * 设备信息，随请求上报（imei、deviceinfo、userua、android_id）
 */
public class DeviceMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imeil;
    public String deviceinfo;
    public String userua;
    public String android_id;

    public DeviceMsg(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeil = tm.getDeviceId();
        } catch (SecurityException e) {
            imeil = null; // 无 READ_PHONE_STATE 权限或系统不再提供
        }
        // Brand, model, release and API level joined as "BRAND,MODEL,android RELEASE,api LEVEL".
        deviceinfo = Build.BRAND + "," + Build.MODEL + ",android " + Build.VERSION.RELEASE + ",api " + Build.VERSION.SDK_INT;
        // The JVM's http.agent property; System.getProperty returns null if it is absent.
        userua = System.getProperty("http.agent");
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
