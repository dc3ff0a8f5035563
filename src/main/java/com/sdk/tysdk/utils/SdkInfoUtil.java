/*
 * Sets up the SDK's stored identity data at startup. It caches app ids, reads the channel from the
 * APK, and settles TYAppService.agentid from the channel or from SharedPreferences.
 * requestPermissions_configAndSavaeData is the entry point: it runs the setup only when storage
 * access is already granted, and otherwise asks for the permission.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.AgentDbBean;
import com.sdk.tysdk.ui.TYAppService;

/**
 * sdk中存储设备信息工具
 */

public final class SdkInfoUtil {

    private static final String TAG = SdkInfoUtil.class.getSimpleName();
    private static int REQUESTCAMERA = 4545;
    /**
     * 4545 + 1 = 4546 is the request code used when configAndSavaeData itself asks for storage
     * permission.
     */
    private static int REQUESTWRITE = REQUESTCAMERA + 1;


    /**
     * 权限申请获取sd状态
     *
     * @param activity SDK入口activity
     * @param REQUEST  回调code
     */
    public static void requestPermissions_configAndSavaeData(Activity activity, int REQUEST) {
        // With no permission, the setup is not run here; only the request is made, using the
        // caller's code.
        boolean canWrite = PermissionUtil.canREAD_WRITE(activity);
        if (canWrite) {
            configAndSavaeData(activity);
        } else {
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUEST);
        }
    }


    /**
     * sdk中的数据初始化和本地存储
     *
     * @param context
     */
    public static void configAndSavaeData(Activity context) {
        ACache ch = ACache.get(context);
        //保存APPID
        ch.put("appid", TYAppService.appid, 60 * 60 * 24);
        ch.put("clientId", TYAppService.clientId, 60 * 60 * 24);
        ch.put("clientKey", TYAppService.clientKey, 60 * 60 * 24);
        TYAppService.version = AppUtils.getVersionName(context);
        Log.e(TAG, "tysdk_app_ver: " + TYAppService.version);
//        进入sdk，读取渠道参数

        String channel = ChannelUtil.getChannel(context, "META-INF/gamechannel");
        // A channel found in the APK wins over anything stored and is cached for later reads.
        if (!TextUtils.isEmpty(channel)) {
            TYAppService.agentid = channel;
            ch.put("agentid", TYAppService.agentid);
            Log.e(TAG, "configAndSavaeData: channel is not null");
        } else {
            Log.e(TAG, "configAndSavaeData: channel is null");
        }
        LG.d(TAG, "agentid:" + TYAppService.agentid);
        Log.w(TAG, "agentid  00000000:" + TYAppService.agentid);
        /*保存信息到本地*/
        SharedPreferences sp = context.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
        // installCode defaults to 0 and agent to "" on a first run, when nothing is stored.
        int loaclIntallCode = sp.getInt("installCode", 0);
        String localAgent = sp.getString("agent", "");

        /*存储渠道到本地*/
        if (TextUtils.isEmpty(TYAppService.agentid) || "0".equals(TYAppService.agentid) || "default".equals(TYAppService.agentid)) {
            Log.e(TAG, "log1 ");
            AgentDbBean agentDbBean = null;
            int codeFlag = 0;
            boolean canWrite = PermissionUtil.canREAD_WRITE(context);
            if (canWrite) {
                Log.e(TAG, "configAndSavaeData: canWrite");
            } else {
                PermissionUtil.requestPermissions_EXTERNAL_STORAGE(context, REQUESTWRITE);
            }

            // codeFlag is set to 0 just above, so the else branch is the one that runs.
            if (codeFlag != 0) {
                Log.e(TAG, "log2 ");
                /*数据库安装次数 > sp安装次数 使用数据库数据*/
                if (agentDbBean.getInstallCode() > loaclIntallCode) {
                    Log.w(TAG, "agentid  getAgent:" + agentDbBean.getAgent());
                    TYAppService.agentid = agentDbBean.getAgent();
                    sp.edit().putInt("installCode", agentDbBean.getInstallCode())
                            .putString("agent", agentDbBean.getAgent()).apply();
                    Log.e(TAG, "log3 ");
                } else {
                    Log.e(TAG, "log4 ");
                    if (!TextUtils.isEmpty(localAgent)) {
                        Log.e(TAG, "log5 ");
                        TYAppService.agentid = localAgent;
                        ch.put("agentid", TYAppService.agentid, 60 * 60 * 24);
                    }
                }
            } else {
                Log.w(TAG, "agentid  localAgent:" + localAgent);
                Log.e(TAG, "log6 ");
                /*sdk渠道为空使用sp本地存的*/
                if (!TextUtils.isEmpty(localAgent)) {
                    TYAppService.agentid = localAgent;
                    ch.put("agentid", TYAppService.agentid, 60 * 60 * 24);
                    Log.e(TAG, "log7 ");
                }
            }
            Log.w(TAG, "agentid  1111111111:" + TYAppService.agentid);
        } else {
            Log.e(TAG, "log8 ");
            // A usable channel is saved along with the unchanged install count, so a later start
            // without a channel can fall back to it.
            sp.edit().putString("agent", TYAppService.agentid).putInt("installCode", loaclIntallCode).apply();
        }
        Log.w(TAG, "agentid  222222222:" + TYAppService.agentid);
    }
}
