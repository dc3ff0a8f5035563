package com.sdk.tysdk.interfaces;

import android.app.Activity;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Declares the game-facing contract of the SDK: initialization with or without a debug flag,
 * login, logout, account switching, payment, the floating view and main view, player info
 * reporting as JSON or as a map, exit, and status queries. Most methods take the calling Activity.
 * Results come back through the listener or callback objects passed in rather than through return
 * values, apart from the few getters.
 */
public interface ITYApi {
    void initSDK(Activity activity, TYParam param, InitSDKListener initLis);

    void initSDK(Activity activity, TYParam param, boolean isdebug, InitSDKListener initLis);

    void setCanLoginErrorCB(boolean tag);

    boolean getCanLoginErrorCB();

    void setServerID(String id);

    void setSwitchAccountListener(SwitchAccountCallBack accountCallBack);

    void Login(Activity activity, OnLoginListener onloginlistener, NeedLogoutCallBack logoutCallBack);

    void LogOut(Activity activity, UserLoginOutFinishCallBack callBack);

    void Pay(Activity activity, TYPayParam param, OnPaymentListener paymentListener);

    void showFloatView(Activity activity);

    void removeFloatView(Activity activity);

    RealNameInfo getRealNameInfo();

    void showSDKMainView(Activity activity);

    void switchUser(Activity activity, SwitchUserCallBack switchUserCallBack);

    String getSDKVer();

    void setInfo(Activity activity, JSONObject obj);

    void setInfo(Activity activity, HashMap<String, Object> map);

    void exit(Activity activity);

    void preExit(Activity activity);

    boolean isDebug();

    void setLoginErrorMsgShow(boolean show);

    void setShowregistErrorMsg(boolean show);

    boolean isLogin();

    boolean isInit();

    void setCrashCatch(boolean isCrashCatch);
}
