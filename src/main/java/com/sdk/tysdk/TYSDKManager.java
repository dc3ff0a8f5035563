/*
 * A singleton facade over the SDK, which a game calls to initialise, log in, pay, log out, exit
 * and open SDK screens. initSDK checks the activity and the three credentials, copies them into
 * static fields of TYAppService, clears the cache, stores device info and starts a network init
 * whose result comes back through mInitLis. Login refuses to proceed until both the local init
 * flag and TYAppService.sIsInitSuccess are set. Most entry points store the passed activity in
 * sActivity and post a runnable to the main looper, keeping listeners in public static fields.
 * Logout, GoOut and exit all end in UserStatasUtils.logout and NetHandler.Logout.
 */
package com.sdk.tysdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.SwitchAccountCallBack;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.run.GamePayRun;
import com.sdk.tysdk.run.InfoRun;
import com.sdk.tysdk.run.LoginRun;
import com.sdk.tysdk.run.LogoutRun;
import com.sdk.tysdk.run.OpenUIRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.CrashHandler;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.UserStatasUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Nearly all state is static, so every value set here is shared process-wide and can be read from
 * other classes through the public fields.
 */
public final class TYSDKManager implements ITYApi {


    private static final String TAG = TYSDKManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * get an instance.
     */
    private static TYSDKManager sTYSDKManager;
    public static SwitchUserCallBack sSwitchUserCallBack;
    public static OnPaymentListener sOnPaymentListener;
    /**
     * Overwritten by most public methods with the latest activity passed in, so it always refers
     * to the most recent caller, not the first one.
     */
    public static Activity sActivity;
    /**
     * Only ever set to true, by initSDK when called with its debug flag; nothing shown resets it.
     * It gates the debug toasts in mInitLis and Login.
     */
    private static boolean isdebug = false;
    private static int REQUESTCAMERA = 4545;
    /**
     * Request code 4546, passed to every storage-permission request in this class so a result
     * handler can match it.
     */
    private static int REQUESTWRITE = 4545 + 1;
    /**
     * Filled from the assets check on every initSDK call, so a value set earlier through
     * setCanLoginErrorCB is overwritten by init; call the setter after initSDK.
     */
    private static boolean canLoginerrorcb = false;
    public static boolean isShowLogingErrorMsg = true;
    public static boolean isShowregistErrorMsg = true;

    public static SwitchAccountCallBack accountCallBack;
    public static UserLoginOutFinishCallBack finishCallBack;
    public static String updateContent;
    public static NeedLogoutCallBack mNeedLogoutCallBack;
    public static int hasidcard  = 0; // 是否已实名
    public static int idcardcanskip  = 0; // 是否可跳过实名
    public static boolean isRealName  = false; // 是否开启实名
    public static int  real_type = 0;
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String CANLOGINERRORCALLBACK = "canloginerrorcallback";//assets中存在该文件时 登录回调携带错误码
    /**
     * Read only in initSDK, so setCrashCatch has an effect only when called before initSDK.
     */
    private static boolean isCrashCatch = true;

    private TYSDKManager() {
    }

    /**
     * 获取
     *
     * @return 实例
     */
    public static final synchronized TYSDKManager getInstance() {
        // The check and the creation both run inside the synchronized method, so two threads
        // cannot each create an instance. The log fires only on that first creation.
        if (sTYSDKManager == null) {
            Log.e(TAG, "TYSDKManager is null");
            sTYSDKManager = new TYSDKManager();
        }
        return sTYSDKManager;
    }

    @Override
    public final void initSDK(Activity activity, TYParam param, InitSDKListener initLis) {
        Log.e(TAG, "initSDK  undebug");
        // Delegates with the debug flag false.
        initSDK(activity, param, false, initLis);
    }

    /**
     * Assigned only after all credential checks pass; both branches of mInitLis report success
     * through it.
     */
    private InitSDKListener mInitSDKListener;

    @Override
    public final void initSDK(final Activity activity, final TYParam param, final boolean isdebug, InitSDKListener initLis) {

        // A call off the main thread is only logged; initialisation continues anyway.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "initSDK: 不是在主线程");
        }
        Log.e(TAG, "initSDK  debug is " + isdebug);
        if (activity == null) {
            Log.e(TAG, "initSDK: activity is null");
            return;
        }
        sActivity = activity;
        PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);//申请手机权限
        TYAppService.targetSdkVersion = AppUtils.targetSdkVersion_get(activity);
        Ry.init(activity);
        boolean outPutLog = AppUtils.isOutPutLog();//是否输出log
        if (isdebug) {
            TYSDKManager.isdebug = true;
            LG.isdebug = true;
        }
        // The crash handler is installed before the param check, so it runs even when init later
        // stops on a bad TYParam.
        if (isCrashCatch || outPutLog) CrashHandler.toWork(activity);//异常捕获
        // Debug logging ends up on if either the debug argument or AppUtils.isOutPutLog is true.
        // This overrides the assignment made a few lines above.
        LG.isdebug = isdebug || outPutLog;
        LG.pugLog = outPutLog;
        // Each early return below leaves init false, so a later Login shows the not-initialised
        // toast and stops.
        if (param == null) {
            Log.e(TAG, "initSDK: TYParam is null");
            AppUtils.show(activity, "TYParam is null");
            return;
        }
        boolean b = PermissionUtil.canREAD_WRITE(activity);//判断是否拥有读写权限
        if (!b) {
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);//申请权限
        }
        canLoginerrorcb = AppUtils.fileIsOnAssets(activity, CANLOGINERRORCALLBACK);
        Log.e(TAG, "initSDK: canLoginerrorcb " + canLoginerrorcb);
        String ty_appid = param.TY_APPID;
        final String ty_clientid = param.TY_CLIENTID;
        final String ty_clientkey = param.TY_CLIENTKEY;
        // The client key is masked before logging; the app id and client id are logged in full.
        LG.e("tysdk_typaram", "ty_appid : " + ty_appid + "," + "ty_clientid : " + ty_clientid + "," + "ty_clientkey : " + "***");
        if (TextUtils.isEmpty(ty_appid)) {
            Log.e(TAG, "initSDK: TY_APPID is null");
            AppUtils.show(activity, "TY_APPID is null");
            return;
        }

        if (TextUtils.isEmpty(ty_clientid)) {
            Log.e(TAG, "initSDK: TY_CLIENTID is null");
            AppUtils.show(activity, "TY_CLIENTID is null");
            return;
        }

        if (TextUtils.isEmpty(ty_clientkey)) {
            Log.e(TAG, "initSDK: TY_CLIENTKEY is null");
            AppUtils.show(activity, "TY_CLIENTKEY is null");
            return;
        }

        // TYAppService receives the credentials only after all three pass the emptiness checks.
        TYAppService.appid = param.TY_APPID;
        TYAppService.clientId = param.TY_CLIENTID;
        TYAppService.clientKey = param.TY_CLIENTKEY;
        mInitSDKListener = initLis;
        // The cache is cleared first, so the device info stored next replaces any stale copy. It
        // is kept with 86400 as its save time.
        ACache.get(sActivity).clear();
        TYAppService.startService(sActivity);
        //save devcieMsg
        TYAppService.dm = new DeviceMsg(sActivity);
        ACache.get(sActivity).put("dm", TYAppService.dm, 86400);
        //save sdkinfo   and sysinfo
        SdkInfoUtil.configAndSavaeData(sActivity);
        // Asynchronous; success or an update request comes back later through
        // mInitLis.onStatusChanged.
        NetHandler.sdkInit(sActivity, isdebug, mInitLis);
        // Set as soon as the request is sent, not when it succeeds; success is tracked separately
        // in TYAppService.sIsInitSuccess.
        init = true;

    }

    /**
     * Status 1 means success and status 2 means an update is needed. Any other status is ignored,
     * and the game's listener is not called.
     */
    private final InitSDKNetListener mInitLis = new InitSDKNetListener() {

        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case 1:
                    Log.e(TAG, "init Success");
                    // The success flag is raised before the game is notified, so code running
                    // inside onSuccess already sees init as complete.
                    TYAppService.sIsInitSuccess = true;
                    if (isdebug) AppUtils.show(sActivity, "初始化成功");

                    if (mInitSDKListener != null) mInitSDKListener.onSuccess();
                    break;
                case 2:
                    Log.e(TAG, "init updata");
                    if (isdebug) AppUtils.show(sActivity, "请更新游戏");
                    // Outside debug mode, an update status marks init as failed until the user
                    // skips an update that is not forced.
                    if (!isdebug) TYAppService.sIsInitSuccess = false;


                    if (TYAppService.sNewInitSdkBean != null) {
                        final String url = TYAppService.sNewInitSdkBean.packageurl;//地址
                        // With no bean, no package URL or no activity, no dialog is shown and the
                        // game's listener is never called.
                        if (url != null && sActivity != null) {
                            Dialogs.showUpdata(sActivity, TYAppService.sNewInitSdkBean.forceUpdate, TYAppService.sNewInitSdkBean.updateContent, new OnUpdateListener() {
                                @Override
                                public void update() {
                                    // In debug mode the update button only shows a toast and opens
                                    // nothing.
                                    if (!isdebug) {
                                        if (!TextUtils.isEmpty(url)) {
                                            AppUtils.openWebView(sActivity, url);//open web
                                        } else {
                                            AppUtils.show(sActivity, "地址为空");
                                        }
                                    } else {
                                        AppUtils.show(sActivity, "DEBUG模式");
                                    }
                                }

                                @Override
                                public void skip() {
                                    // Skip works only when forceUpdate is 0. If mInitSDKListener
                                    // is null, sIsInitSuccess also stays false.
                                    if (TYAppService.sNewInitSdkBean.forceUpdate == 0) {
                                        if (mInitSDKListener != null) {
                                            TYAppService.sIsInitSuccess = true;
                                            mInitSDKListener.onSuccess();
                                        }
                                    }
                                }
                            });

                        }
                    }

                    break;

            }

        }
    };

    @Override
    public final void setCanLoginErrorCB(boolean tag) {
        canLoginerrorcb = tag;
    }

    /**
     * 登录回调是否携带错误码
     *
     * @return 是否携带错误码
     */
    @Override
    public final boolean getCanLoginErrorCB() {
        return canLoginerrorcb;
    }

    @Override
    public final void setServerID(String id) {
        // A null or empty id is ignored, and the previous server_id is kept.
        if (TextUtils.isEmpty(id)) {

            return;
        }
        TYAppService.server_id = id;
    }

    private static boolean init;

    @Override
    public void setSwitchAccountListener(SwitchAccountCallBack accountCallBack) {
        // This writes the static field through the instance, so the callback is shared by all
        // callers.
        this.accountCallBack = accountCallBack;
    }

    @Override
    public final void Login(final Activity activity, final OnLoginListener onloginlistener, NeedLogoutCallBack logoutCallBack) {
        // The checks run in a fixed order, and each failing one returns without notifying
        // onloginlistener.
        if (!init) {
            AppUtils.show(activity, "SDK未初始化成功请检查网络!");
            return;
        }
        boolean b = PermissionUtil.canREAD_WRITE(activity);//判断是否拥有读写权限
        if (!b) {
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);//申请权限
        }
        // Without storage permission, Login requests it and returns; the game must call Login
        // again after the user grants it.
        if (!b) return;

        if (activity == null) {
            Log.e(TAG, "Login: activity is null");
            return;
        }
        sActivity = activity;


        //save sdkinfo   and sysinfo
        SdkInfoUtil.configAndSavaeData(sActivity);
        if (onloginlistener == null) {
            AppUtils.show(activity, "未设置登录回调");
            return;
        }
        if (logoutCallBack == null) {
            AppUtils.show(activity, "未设置强制退出回调");
            return;
        }
        // With no device info, Login reloads data and returns; the game has to retry Login.
        if (TYAppService.dm == null) {
            if (isdebug) AppUtils.show(activity, "设备信息为空");
            NetHandler.InitAllData(activity);
            return;
        }
        if (!TYAppService.sIsInitSuccess) {
            if (isdebug) AppUtils.show(activity, "SDK初始化失败..");
            // Init is restarted with the same mInitLis, so a later success calls the game's
            // InitSDKListener.onSuccess again rather than logging in.
            NetHandler.sdkInit(activity, isdebug, mInitLis);
            AppUtils.show(activity, "未初始化");
            return;
        }
        // Missing network only shows a warning; the login still goes ahead.
        if (!HttpUtils.isNetWorkConneted(activity)) {
            AppUtils.show(activity, "请检查网络");
        }
        // Stored so that GoOut can notify the game when the login expires.
        mNeedLogoutCallBack = logoutCallBack;
        // Posted to the main looper, so LoginRun runs on the UI thread whichever thread called
        // Login.
        new Handler(Looper.getMainLooper()).post(new LoginRun(activity, onloginlistener));
    }


    /**
     * Does nothing when finishCallBack is null. Otherwise preExit cleans up first; then, on the UI
     * thread, the game's returned activity is finished and exit ends the process.
     */
    private void finish(Activity activity, final UserLoginOutFinishCallBack finishCallBack) {
        if (finishCallBack != null) {
            preExit(activity);//退出
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity act = finishCallBack.LoginOut();//finish this acitiviy
                        if (act != null) {
                            Log.e(TAG, "invoke finish callback");
                            act.finish();
                        } else
                            Log.e(TAG, "invoke finish callback act is null");
                        // A null act is fine here, because exit falls back to sActivity for the
                        // home intent.
                        TYSDKManager.this.exit(act);//退出
                    }
                });
            } else {
                Log.e(TAG, "LogOut: callBack is not null 2, sActivity is null");
                if (TYSDKManager.sActivity != null) exit(TYSDKManager.sActivity);//退出
            }
        }
    }

    @Override
    public final void LogOut(final Activity activity, final UserLoginOutFinishCallBack callBack) {
        if (activity != null) {
            sActivity = activity;
            Ry.init(activity);
            // The static field is replaced only by a non-null callback, but the click listener
            // passes the argument itself, so a null callBack makes finish do nothing.
            if (callBack != null) finishCallBack = callBack;
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TYSDKManager.getInstance().finish(activity, callBack);//finish
                }
            };
            // finish runs only when LogoutRun triggers the click listener passed to it.
            new Handler(Looper.getMainLooper()).post(new LogoutRun(activity, onClickListener));
        } else {
            Log.e(TAG, "LogOut: sActivity is null");
        }
    }

    /**
     * 游戏退出登录
     */
    public static void GoOut() {


        // The toast shows at once. Logout and the game callback follow after the 2000 ms delay
        // below.
        AppUtils.show(sActivity, "登录过期,游戏将在2s后退出");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sActivity != null) UserStatasUtils.logout(sActivity);//userStatasUtils退出
                // mNeedLogoutCallBack is set only by a Login call that passed every check, so
                // before that the game is not notified.
                if (mNeedLogoutCallBack != null) mNeedLogoutCallBack.onLoginOut();//退出回调
            }
        }, 2000);
    }


    @Override
    public final void Pay(Activity activity, TYPayParam param, final OnPaymentListener paymentListener) {
        // The checks return in this order: activity, network, param, then the required text
        // fields, money and listener. Only remark is optional, and it is just logged.
        if (activity == null) {
            Log.e(TAG, "Pay: activity is null");
            return;
        }
        sActivity = activity;
        if (!HttpUtils.isNetWorkConneted(activity)) {
            AppUtils.show(activity, "请检查网络");
            Log.e(TAG, "Pay: net is no link");
            return;
        }
        if (param == null) {
            Log.e(TAG, "Pay: TYPayParam is null");
            return;
        }
        if (TextUtils.isEmpty(param.roleid)) {
            AppUtils.show(activity, "rolei is null");
            Log.e(TAG, "Pay: rolei is null");
            return;
        }
        if (TextUtils.isEmpty(param.serverid)) {
            AppUtils.show(activity, "serverid is null");
            Log.e(TAG, "Pay: serverid is null");
            return;
        }
        if (TextUtils.isEmpty(param.productname)) {
            AppUtils.show(activity, "productname is null");
            Log.e(TAG, "Pay: productname is null");
            return;
        }
        if (TextUtils.isEmpty(param.productdesc)) {
            AppUtils.show(activity, "productdesc is null");
            Log.e(TAG, "Pay: productdesc is null");
            return;
        }
        if (TextUtils.isEmpty(param.attach)) {
            AppUtils.show(activity, "attach is null");
            Log.e(TAG, "Pay: attach is null");
            return;
        }
        if (TextUtils.isEmpty(param.remark)) {
            Log.e(TAG, "Pay: remark is null");
        }
        // Only an exact 0.0 is rejected; any other value, including a negative one, passes this
        // check.
        if (param.money.doubleValue() == 0.0) {
            AppUtils.show(activity, "money is 0");
            Log.e(TAG, "Pay: money is null");
            return;
        }
        if (paymentListener == null) {
            AppUtils.show(activity, "callback is null");
            Log.e(TAG, "Pay: callback is null");
            return;
        }
        // Each Pay call replaces the static listener before GamePayRun is posted.
        sOnPaymentListener = paymentListener;
        new Handler(Looper.getMainLooper()).post(new GamePayRun(activity, param));//开启runnable
    }


    @Override
    public final void showFloatView(Activity activity) {//打开悬浮球
        Log.e("TAG", "showFloatView");
        if (activity == null) {
            Log.e(TAG, "showFloatView: activity is null");
            return;
        }
        sActivity = activity;
        // The float view needs a prior initSDK call, and it opens only when a login token exists.
        // InitAllData runs on every call, before the token check.
        if (!init) return;
        NetHandler.InitAllData(activity);
        if (TextUtils.isEmpty(TYAppService.token)) return;
        TYAppService.iscanshake = true;
        FloatWindowUtils.openFloatWindow(activity);
    }

    @Override
    public final void removeFloatView(Activity activity) {//关闭悬浮球
        Log.e("TAG", "removeFloatView");
        if (activity == null) {
            Log.e(TAG, "removeFloatView: activity is null");
            return;
        }
        sActivity = activity;
        TYAppService.iscanshake = false;
        // The window is closed before stop is called.
        FloatWindowUtils.closeFloatWindow();//remove float window view
        FloatWindowUtils.stop();
    }

    @Override
    public final RealNameInfo getRealNameInfo() {
        TYUserInfo tyuserinfo = TYAppService.tyuserinfo;
        // Returns null when no user info is loaded. Missing name or identity becomes an empty
        // string, never null.
        if (tyuserinfo == null) return null;

        String name = tyuserinfo.getName();
        String identity = tyuserinfo.getIdentity();

        name = TextUtils.isEmpty(name) ? "" : name;
        identity = TextUtils.isEmpty(identity) ? "" : identity;
        return new RealNameInfo(name, identity);
    }

    /**
     * 打开SDK主界面
     *
     * @param activity 上下文
     */
    @Override
    public void showSDKMainView(Activity activity) {
        // Login is checked twice: user info must be present, and the token must not be null.
        if (TYAppService.tyuserinfo == null) {
            AppUtils.show(activity, "未登录");
            return;
        }

        if (activity == null) {
            Log.e(TAG, "showSDKMainView: activity is null");
            return;
        }
        sActivity = activity;

        // Only null is checked here; an empty token still opens the UI.
        if (TYAppService.token != null)
            new Handler(Looper.getMainLooper()).post(new OpenUIRun(activity));
        else {
            AppUtils.show(activity, "未登录");
        }

    }

    @Override
    public void switchUser(Activity activity, SwitchUserCallBack switchUserCallBack) {
        if (activity == null) {
            Log.e(TAG, "switchUser: activity is null");
            return;
        }
        sActivity = activity;
        // Only records the activity and callback; nothing else is started here.
        sSwitchUserCallBack = switchUserCallBack;


    }


    @Override
    public String getSDKVer() {
        // A fixed version string.
        return "v5.1.1";
    }

    @Override
    public void setInfo(Activity activity, JSONObject obj) {
        Log.e(TAG, "tysdkma_setInfo: " + obj.toString());
        // The info is handed to InfoRun and handled on the main thread.
        new Handler(Looper.getMainLooper()).post(new InfoRun(activity, obj));

    }

    @Override
    public void setInfo(Activity activity, HashMap<String, Object> map) {
        Log.e(TAG, "tysdkma_setInfo:map " + map.toString());
        new Handler(Looper.getMainLooper()).post(new InfoRun(activity, map));

    }

    @Override
    public void exit(Activity activity) {
        if (activity != null) {
            UserStatasUtils.logout(activity);
        } else {
            Log.e(TAG, "exit:  Activity is null");
        }
        // Cleans up the session with the same steps as preExit, sends the user to the home screen,
        // then ends the process with System.exit(0).
        NetHandler.Logout(null);
        AppUtils.recycle();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity == null) {
            // Without a caller activity, the home intent goes through sActivity, if one is set.
            if (sActivity != null) sActivity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
        System.exit(0);


    }


    @Override
    public void preExit(Activity activity) {
        if (activity != null)
                UserStatasUtils.logout(activity);
        else Log.e(TAG, "LogOut: callBack is not null 1, sActivity is null");
        NetHandler.Logout(null);
        AppUtils.recycle();

    }

    @Override
    public boolean isDebug() {
        // Always returns false, whatever the isdebug field holds.
        return false;
    }

    @Override
    public void setLoginErrorMsgShow(boolean show) {
        isShowLogingErrorMsg = show;
    }

    @Override
    public void setShowregistErrorMsg(boolean show) {
        isShowregistErrorMsg = show;
    }



    @Override
    public boolean isLogin() {
        // The user counts as logged in when the token is neither null nor empty.
        return (!TextUtils.isEmpty(TYAppService.token));
    }

    @Override
    public boolean isInit() {
        // Reports TYAppService.sSDKInit, not this class's init flag or sIsInitSuccess.
        return TYAppService.sSDKInit;
    }

    @Override
    public void setCrashCatch( boolean is_CrashCatch ) {
        isCrashCatch = is_CrashCatch;
    }
}
