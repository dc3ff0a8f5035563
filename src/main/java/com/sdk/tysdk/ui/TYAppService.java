/*
 * Combines a foreground Service with a static store of SDK session and configuration values that
 * other code reads and writes directly. startService starts the service only when isServiceRunning
 * finds none of this class running. Each start command posts an ongoing notification and promotes
 * the service to the foreground. clearServiceData resets the session part of the static values.
 */
package com.sdk.tysdk.ui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.utils.DeviceMsg;

import java.math.BigDecimal;
import java.util.List;

public final class TYAppService extends Service {
    public static String clientIdentifier;
    public static boolean hasnewnotice = false;
    public static String clientKey;
    public static String clientId;//客户端id
    public static boolean sSDKInit;
    public static String small_mem_id;
    public static String token;
    public static String mem_id;
    public static int hassetpaypassword = 0;

    public static String server_id, nickname, avatar, coupon_num, game_icon, game_name, integral;
    public static int redindex;
    public static boolean isNoSecret = false;

    /**
     * Fields not assigned here, such as clientId, clientKey, agentid, isBindPhone and
     * hassetpaypassword, keep their values. clientIdentifier, token and mem_id become empty
     * strings rather than null, so a null check alone does not detect the cleared state.
     */
    public static void clearServiceData() {
        clientIdentifier = "";
        sIsInitSuccess = false;
        iscanshake = false;
        tyuserinfo = null;
        usermoney = null;
        usertyb = null;
        rate = 0;
        payway = null;
        tyb_payway = null;
        token = "";
        mem_id = "";
        server_id = null;
        nickname = null;
        avatar = null;
        game_icon = null;
        game_name = null;
        sNewInitSdkBean = null;
        hasnewnotice = false;
        redindex = 0;
        small_mem_id = null;
        sSDKInit = false;
        coupon_num = null;
        integral = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }

    public static void startService(Context ctx) {
        if (!isServiceRunning(ctx)) {
            Intent intent_service = new Intent(ctx, TYAppService.class);
            intent_service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startService(intent_service);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again with a null intent. The intent is never read here.
        return START_STICKY;
    }

    private void handleCommand() {
        Intent nullIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                nullIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(
                TYAppService.this).setAutoCancel(true).setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis()).setOngoing(true)
                .getNotification();
        // Notification id 1 is reused on every start, so repeated starts replace the same
        // notification rather than adding new ones.
        startForeground(1, notification);
    }

    public static boolean isServiceRunning(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. A service counts as running on a class-name
        // match alone, and a null or empty list means not running.
        List<ActivityManager.RunningServiceInfo> runServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runServices == null || runServices.size() == 0) {
            return false;
        }
        for (int i = 0; i < runServices.size(); i++) {
            if (runServices.get(i).service.getClassName().equals(TYAppService.class
                    .getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set back to false by clearServiceData, together with the session fields above.
     */
    public static boolean sIsInitSuccess = false;

    //屏幕设备信息

    public static DeviceMsg dm;
    public static int targetSdkVersion = 0;


    //渠道id
    public static String agentid = "";

    public static TYUserInfo tyuserinfo = null;
    public static BigDecimal usermoney = null;
    public static BigDecimal usertyb = null;

    public static boolean iscanshake = false;
    public static float rate = 0;
    public static List<String> payway;
    public static List<String> tyb_payway;

    public static String version;
    public static NewInitSdkBean sNewInitSdkBean;
    public static int one_key_reg = 0;
    public static int pay_pwd_free = 0;

    public static boolean isWeiduan = false;
    public static boolean isShowGiftRed = true; // 礼包中心红点
    public static boolean isBindPhone = false; //是否绑定手机
    public static boolean isYub = false;

    public static int float_shake_time = 0;
    public static long agree_time; //协议同意的时间戳
    public static String appid;

    public static boolean isOpenYaoYiYao = false;
    public static boolean isShowFloatLayout = false;

    public static String password_tips; //修改密码的弹框提示语
    public static NewInitSdkBean.AgreementPopup agreement_popup;
    public static String bindPhoneUrl; // 账密注册绑定手机，跳转的url
    public static String bindPhoneTitle; // 账密注册绑定手机，标题

}
