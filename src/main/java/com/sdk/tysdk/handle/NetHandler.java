/*
 * Wraps each server call the SDK makes as a static method: init, login and registration, user
 * info, account balance, payment orders, gifts, coupons, news, notices and heartbeat. Each method
 * fills a parameter map and passes it, with a URL from an inherited UrlManager getter, to
 * HttpUtils.onNetAcition. The onNetListener it supplies turns the reported outcome into a
 * NetCallBack, NewNetCallBack or NewSDKInitCallBack call. The methods share state through static
 * fields on TYAppService, TYSDKManager and TRCore: init and login write the app id, token, rate
 * and user flags there, and later payment and query calls read them back. So sdkInit and a login
 * have to run before the other calls, and TYAppService.dm must be set (InitAllData can restore it
 * from the ACache store) before any builder reads device fields.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ipaynow.plugin.log.LogUtils;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.bean.DiscountInformationBean;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.GamePayDiscount;
import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.LoginAccountBean;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.TradeShouyeBean;
import com.sdk.tysdk.bean.WFTBean;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WFTInfoData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.RedEvent;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.NewSDKInitCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DataSafeUtil;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.HeartbeatUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.LG;
import com.tygrm.sdk.constan.TYRCode;
import com.tygrm.sdk.core.TRCore;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. Extending UrlManager lets bare calls such as getAppLogin(), checkorder()
 * or getpayaccount() reach the URL getters without a prefix. Where a method here shares a name
 * with a getter, Java tells them apart by their parameter lists, so a no-argument call always
 * means the URL getter.
 */
public final class NetHandler extends UrlManager {

    // 获取左侧余额列表   我的账户列表
    public static void getpayaccount(final NewNetCallBack<NewZJInfo> callback) {
        // Loads the account summary and copies it into TYAppService statics, then posts a RedEvent
        // and, when a coin count is present, a YBNumberEvent. The callback may be null:
        // getUserinfo and getMineUserinfo pass null just to refresh the statics. discount_type is
        // fixed at 1 here, as in most order and account calls in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        map.put("token", TYAppService.token);
        map.put("discount_type", 1);
        // getpayaccount() with no arguments is the inherited URL getter, not a recursive call,
        // because this method requires a callback parameter.
        HttpUtils.onNetAcition(getpayaccount(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The parsed bean is checked for null twice. A failed parse therefore skips the
                // event posting, the static updates and the callback alike, and the caller gets no
                // result at all.
                NewZJInfo bean = JsonUtil.parseJsonToBean(jsonData, NewZJInfo.class);
                if (bean != null) {
                    // hasnewnotice is compared with 1, so 1 posts RedEvent(true) and any other
                    // value, including a missing field that parses to 0, posts RedEvent(false).
                    // redindex is copied as is.
                    int hasnewnotice = bean.hasnewnotice;
                    TYAppService.redindex = bean.redindex;
                    TYEvent.getDefault().post(new RedEvent(hasnewnotice == 1));
                }
                if (bean != null) {
                    String tyb_num = bean.tyb_num;
                    String balance = bean.balance;
                    String nickname = bean.nickname;
                    String avatar = bean.avatar;
                    String game_icon = bean.game_icon;
                    String game_name = bean.game_name;
                    String coupon_num = bean.coupon_num;
                    String integral = bean.integral;
                    // pay_pwd_free is copied unconditionally. The string fields below replace
                    // their static only when non-empty, so an empty value in the response keeps
                    // whatever the previous call stored.
                    TYAppService.pay_pwd_free = bean.pay_pwd_free;
                    if (!TextUtils.isEmpty(tyb_num)) {
                        // BigDecimal keeps the decimal text exact, so "12.50" is stored as 12.50
                        // rather than a rounded double. The YBNumberEvent is posted after the new
                        // value is assigned, so any listener that reads TYAppService.usertyb sees
                        // the fresh amount.
                        TYAppService.usertyb = new BigDecimal(tyb_num);
                        TYEvent.getDefault().post(new YBNumberEvent());
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        TYAppService.nickname = nickname;
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        TYAppService.avatar = avatar;
                    }
                    if (!TextUtils.isEmpty(game_icon)) {
                        TYAppService.game_icon = game_icon;
                    }

                    if (!TextUtils.isEmpty(game_name)) {
                        TYAppService.game_name = game_name;
                    }

                    // A balance of "0" is not empty, so a zero balance does overwrite the previous
                    // usermoney. Only a null or "" value leaves it unchanged.
                    if (!TextUtils.isEmpty(balance)) {
                        TYAppService.usermoney = new BigDecimal(balance);
                    }
                    if (!TextUtils.isEmpty(coupon_num)) {
                        TYAppService.coupon_num = coupon_num;
                    }
                    if (!TextUtils.isEmpty(integral)) {
                        TYAppService.integral = integral;
                    }
                    // The callback fires only after all statics are written, so a caller reading
                    // TYAppService inside onSuccess sees the new values.
                    if (callback != null) callback.onSuccess(bean);
                }
            }

            @Override
            public void getNull() {
                // getNull sends a freshly built OnetError rather than null, so callers of this
                // method can always call methods on the error they receive.
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    //  获取折扣信息
    public static void getRate(String amount,final NewNetCallBack<TYGameRateData> callback) {
        // Asks the server for the discount rate on a given amount and stores scene, rate, payway
        // and tyb_payway in statics. The pay and tyb_wxpay builders can later send
        // TYAppService.rate from there. With TRCore.selfPay set, the TRCore game id and token
        // replace the TYAppService ones.
        Map<String, Object> map = new HashMap<>();
        if (TRCore.selfPay) {
            map.put("game_id", TRCore.tianyuyou_game_id);
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
            map.put("game_id", TYAppService.appid);
        }
        map.put("from", "1");
        // amount is sent exactly as the caller formatted it. Nothing here validates or converts
        // it.
        map.put("amount", amount);
        HttpUtils.onNetAcition(getRate(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("TYYSDK","TYGameRateData : " + jsonData);
                TYGameRateData bean = JsonUtil
                        .parseJsonToBean(jsonData, TYGameRateData.class);
                // If parsing returned null, the first getter throws, the statics keep their
                // previous values and the exception is only printed. The callback still runs below
                // and receives the null bean, so callers must check it.
                try {
                    TYRCode.scene = bean.getScene();
                    TYAppService.rate = bean.getRate();
                    TYAppService.payway = bean.getPayway();
                    TYAppService.tyb_payway = bean.tyb_payway;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (callback != null) callback.onSuccess(bean);
            }

            @Override
            public void getNull() {
                // Unlike getpayaccount, getNull here reports a null error, so onFail must tolerate
                // a null argument.
                if (callback != null) callback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    //  支付
    public static void pay(int type,double amount, String userpassword,int coupon_id , double requestRate,final NewNetCallBack<String> callback) {
        // Places a platform-balance order with payway fixed to "ptb" and payagent 5. type becomes
        // platform_discount_type, and userpassword is sent as paypwd. The callback receives the
        // raw response JSON on success and has no null check, so it must be non-null.
        Map<String, Object> map = new HashMap<>();
        // api_token is derived from the label "init", the current time in milliseconds and
        // TYAppService.clientKey. Each call therefore computes a new token, and clientKey must
        // already be set.
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("token", TYAppService.token);
        map.put("payway", "ptb");
        map.put("payagent", 5);
        map.put("platform_discount_type", type);
        map.put("amount", amount);
        map.put("rate", TYAppService.rate);
        map.put("paytype", "app");
        map.put("paypwd", userpassword);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        // A HashMap keeps one value per key, so this second put of "rate" replaces
        // TYAppService.rate. The request therefore carries requestRate, the caller's rate.
        map.put("rate", requestRate);

        HttpUtils.onNetAcition(getRepTYBpay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                // All seven non-empty outcomes, including interfaceOverdue and parseError, are
                // forwarded here. getNull and parseError send null, so onFail must handle a null
                // error.
                callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callback.onFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                callback.onFail(error);
            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {
                callback.onFail(null);
            }
        });

    }

    //  找回密码 设置新密码
    public static void bindNewPWD(String username, String phone, String password, String code, final NetCallBack callback) {
        // Sets a new password after verification. The username argument is sent under "binding"
        // and the phone argument under "username", so callers must pass them in that order even
        // though the keys look swapped.
        Map<String, Object> map = new HashMap<>();
        map.put("binding", username);
        map.put("username", phone);
        map.put("password", password);
        map.put("code", code);
        HttpUtils.onNetAcition(forgetPassword(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                // On success the raw JSON text goes to onInitSuccess. getNull reports null, and
                // the bind-phone, interface-overdue and parse-error outcomes produce no callback.
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    // 上传图片
    public static void upload(String base64, final NetCallBack callback) {
        // Only the token goes in the map. The base64 image data is passed to onNetAcition as a
        // separate argument, which uses the four-argument overload instead of the map-only one.
        Map<String, Object> map = new HashMap<>();
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(uploadFile_64(), map, base64, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // parseJsonToBean may return null for a body that does not match IMG. The value is
                // forwarded unchecked, so onInitSuccess can receive null.
                IMG img = JsonUtil.parseJsonToBean(jsonData, IMG.class);
                callback.onInitSuccess(img);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 实名认证
    public static void realNameReport(String token, String realtype, String identity, String name, final NetCallBack callback) {
        // Submits real-name data using the token given as a parameter rather than
        // TYAppService.token. This lets a caller such as the real-name dialog in getUserinfo pass
        // the token it holds. It shares the getUserInfoSet endpoint with nickNameAvatar, and the
        // server tells the two apart by which fields are present.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("realtype", realtype);
        map.put("identity", identity);
        map.put("name", name);
        HttpUtils.onNetAcition(getUserInfoSet(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // Logs the full response body before handing it on as raw text.
                Log.w("TYYSDK","realNameReport : " + jsonData);
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                // An empty response becomes an OnetError with an empty message instead of null.
                // Callers can then read getMsg without a null check, unlike bindNewPWD, which
                // passes null.
                OnetError error = new OnetError();
                error.setMsg("");
                callback.onInitFail(error);
            }

            @Override
            public void getError(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 修改用户昵称   头像
    public static void nickNameAvatar(String avatar, String nickname, final NetCallBack callback) {
        // Updates avatar and nickname in one request through the same getUserInfoSet endpoint as
        // realNameReport, with the current TYAppService.token. Either value is sent as given, so
        // passing null sends that key with a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("token", TYAppService.token);
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        HttpUtils.onNetAcition(getUserInfoSet(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                OnetError error = new OnetError();
                error.setMsg("");
                callback.onInitFail(error);
            }

            @Override
            public void getError(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    // 登录接口
    public static void dologin(final Activity activity, String username,
                               String password, final NewNetCallBack<TYUserInfo> netcallback) {
        // Logs in with username and password, then chains straight into getUserinfo. The final
        // result therefore reaches netcallback from there, not from this listener. The request
        // carries the same device and client fields as init, plus source "sdk".
        Map<String, Object> map = new HashMap<>();
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("username", username);
        map.put("source", "sdk");
        map.put("password", password);

        HttpUtils.onNetAcition(getAppLogin(), map, new onNetListener() {
            // Login-expired, interface-overdue, null and parse-error outcomes are left empty. In
            // those cases netcallback is never called, so a caller waiting on it gets no result.
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                try {
                    // Building a JSONObject only checks that the body is valid JSON. A
                    // JSONException skips the parse and getUserinfo entirely and is only printed.
                    new JSONObject(jsonData);
                    Loginbean bean = JsonUtil
                            .parseJsonToBean(jsonData, Loginbean.class);
                    if (bean != null) {
                        TYAppService.mem_id = bean.getMem_id();
                        try {
                            // small_mem_id falls back to the main account. With no subaccount
                            // list, or an empty one, it takes bean.getMem_id(). With subaccounts
                            // [A, B] it takes A's mem_id, the first entry.
                            TYAppService.small_mem_id = bean.getSubaccount() == null || bean.getSubaccount().isEmpty()
                                    ? bean.getMem_id() : bean.getSubaccount().get(0).getMem_id();
                            // The token is stored before getUserinfo runs, so any call made while
                            // user info loads already uses the new session. Exceptions in this
                            // block are silently dropped, which also skips getUserinfo.
                            TYAppService.token = bean.getToken();
                            getUserinfo(activity, bean.getToken(),bean, netcallback);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 登录接口  账号列表
    public static void getAccountList(final Activity activity, String username,
                                      String password, final NewNetCallBack<LoginAccountBean> netcallback) {
        // Sends the same login request and fields as dologin, but returns the parsed
        // LoginAccountBean as is. It does not store mem_id, token or user info. On bind-phone or
        // error outcomes it also shows the server message with AppUtils.show before calling
        // onFail.
        Map<String, Object> map = new HashMap<>();
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("username", username);
        map.put("source", "sdk");
        map.put("password", password);

        HttpUtils.onNetAcition(getAppLogin(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {
                AppUtils.show(activity, error.getMsg());
                netcallback.onFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                try {
                    // The bean can be null when parsing fails. It is forwarded unchecked, and any
                    // exception is swallowed, because e.getMessage() is called without its result
                    // being used.
                    LoginAccountBean bean = JsonUtil.parseJsonToBean(jsonData, LoginAccountBean.class);
                    if (netcallback != null) netcallback.onSuccess(bean);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                AppUtils.show(activity, error.getMsg());
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 根据token 获取用户信息
    public static void getUserinfo(final Activity activity, final String token, final  Loginbean loginbean, final NewNetCallBack<TYUserInfo> netcallback) {
        // Loads the user profile for a token, starts the heartbeat, and decides between finishing
        // login and forcing real-name verification. On the normal path it caches the token,
        // attaches loginbean and delivers the user. On the verification path the user is delivered
        // only after the real-name dialog succeeds or is closed.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The loading dialog is shown before the request is sent, so it is visible while the
        // profile loads.
        Dialogs.showLoadingDialog(activity);
        HttpUtils.onNetAcition(getUserInfoUrl(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                try {
                    Log.w("TYYSDK", "userInfo : " + jsonData);
                    TYUserInfo userinfo = JsonUtil
                            .parseJsonToBean(jsonData, TYUserInfo.class);
                    // A null parse triggers one retry after removing the pokergame field, which
                    // the server may send as a string that does not fit the TYUserInfo field type.
                    if (userinfo == null) {
                        LG.e("getuserinfo", "" + jsonData);
                        // 去掉 pokergame 字段后重新解析
                        String rp1 = ",\"pokergame\":\"\"";
                        // Both textual forms of the field are stripped in turn. For example
                        // {"a":1,"pokergame":""} becomes {"a":1}. The leading comma is part of the
                        // pattern, so a pokergame field placed first in the object is not removed.
                        String rp = ",\"pokergame\":\"{}\"";
                        if (!TextUtils.isEmpty(jsonData)) {
                            String stripped = jsonData.replace(rp, "");
                            String strippedJson = stripped.replace(rp1, "");
                            userinfo = JsonUtil.parseJsonToBean(strippedJson, TYUserInfo.class);
                        }

                        // If even the stripped body does not parse, the caller gets an error with
                        // a parse message and the method returns before any static is touched.
                        if (userinfo == null) {
                            OnetError error = new OnetError();
                            error.setMsg("用户信息解析出错");
                            netcallback.onFail(error);
                            return;
                        }
                    }

                    // 心跳间隔  为0时不发心跳
                    if (userinfo.getHeartbeat_interval() > 0) {
                        // HeartbeatUtils is started with the server interval only when that
                        // interval is positive.
                        HeartbeatUtils.openHeartbeat(userinfo.getHeartbeat_interval());
                    }


                    // identity is read before the flags are copied. It decides which branch the
                    // login takes below.
                    String identity = userinfo.getIdentity();
                    TRCore.gamecirclemessage = userinfo.getGamecirclemessage();
                    TRCore.gamecirclemessage = 0;
                    TYSDKManager.idcardcanskip = userinfo.getIdcardcanskip();
                    TYAppService.pay_pwd_free = userinfo.getPay_pwd_free();
                    TYAppService.hassetpaypassword = userinfo.getHassetpaypassword();
                    TRCore.tastmessage = userinfo.getTastmessage();
                    // Masking stars are removed so that an all-masked value such as "****" counts
                    // as empty. A null identity becomes "".
                    String replace = identity == null ? "" : identity.replace("*", "");
                    // && binds tighter than ||, so login succeeds when identity has real
                    // characters, or when TYSDKManager.hasidcard is anything but 1. Example:
                    // identity "****" with hasidcard 1 goes to verification, while the same
                    // identity with hasidcard 0 succeeds.
                    if (!TextUtils.isEmpty(replace) && !TextUtils.isEmpty(identity) || TYSDKManager.hasidcard !=1 ) {
                        TYSDKManager.isRealName = true;
                        ACache mCache = ACache.get(activity);
                        TYAppService.token = token;
                        // The token is cached under "token" with a lifetime argument of 60*60*24 =
                        // 86400. InitAllData can read it back after a restart.
                        mCache.put("token", TYAppService.token, 60 * 60 * 24);

                        // The login bean is attached before delivery, so later code such as
                        // uploadGameInfo can reach subaccounts through the user info.
                        userinfo.setLoginbean(loginbean);
                        netcallback.onSuccess(userinfo);
                        // Starts a balance refresh with no callback. It is fired after onSuccess,
                        // so the caller may read the user before TYAppService balances are
                        // updated.
                        getpayaccount(null);
                        getpayaccount(null);
                    } else {
                        Log.w("TYYSDK","跳转实名认证");
                        OnetError error = new OnetError();
                        error.setMsg("请先进行身份认证");
                        error.setCode(123123);
                        TYSDKManager.isRealName = false;
                        //   需要实名认证
                        if(TYAppService.sNewInitSdkBean != null){
                            // The real-name dialog is shown only when init has produced
                            // sNewInitSdkBean. Without it, this branch shows nothing and
                            // netcallback is never called.
                            final TYUserInfo finalUserinfo = userinfo;

                            // onSuccess and onClose both finish the login the same way: reshow
                            // loading, attach loginbean, deliver the user, refresh the balance and
                            // open the float window. Closing the dialog therefore does not block
                            // login, and only onFail leaves the caller without a result.
                            Dialogs.showRealName(activity, token, new RealNameListener() {
                                @Override
                                public void onSuccess() {
                                    if (finalUserinfo != null) {
                                        Dialogs.showLoadingDialog(activity);
                                        finalUserinfo.setLoginbean(loginbean);
                                        netcallback.onSuccess(finalUserinfo);
                                        getpayaccount(null);

                                        //添加悬浮窗
                                        FloatWindowUtils.openFloatWindow(activity);
                                    }
                                }

                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onClose() {
                                   if (finalUserinfo != null) {
                                        Dialogs.showLoadingDialog(activity);
                                        finalUserinfo.setLoginbean(loginbean);
                                        netcallback.onSuccess(finalUserinfo);
                                        getpayaccount(null);


                                       //添加悬浮窗
                                       FloatWindowUtils.openFloatWindow(activity);
                                    }
                                }
                            });
                        }

                    }


                } catch (Exception ex) {
                    // Any runtime exception in handling is printed and logged, and the caller gets
                    // no callback for that response.
                    ex.printStackTrace();
                    Log.w("TYYSDK","ex : " + ex.getMessage());
                }
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 找回密码发送验证码
    public static void SendMsg(String username, String smsmbcode,
                               String mobile, final NewNetCallBack<String> netcallback) {
        // Requests a password-recovery SMS. mobile is sent as "binding" and username as
        // "username". An empty response produces no callback.
        Map<String, Object> map = new HashMap<>();
        map.put("binding", mobile);
        map.put("smsmbcode", smsmbcode);
        map.put("username", username);
        HttpUtils.onNetAcition(sendForgetCode(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 快速注册发送验证码
    public static void registerSendMsg(String username, String smsmbcode,
                                       final NewNetCallBack<String> netcallback) {
        // Requests a registration SMS. The username argument is sent as "mobile", so callers pass
        // the phone number there. Only login-expired, success and error outcomes reach the
        // callback.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", username);
        map.put("smsmbcode", smsmbcode);
        HttpUtils.onNetAcition(getMSGCodeUrl(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    // 消息清除
    public static void ClearMsgNew(String action, final NewNetCallBack<String> netcallback) {
        // Fire-and-forget: every listener method is empty, so netcallback is never called and may
        // be null.
        Map<String, Object> map = new HashMap<>();
        map.put("actiontype", action);
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(getMSGClearUrl(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {

            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }


    // 手机号 + 验证码 动态登录
    public static void NewPhoneRegiste(String mobile, String password,
                                       String code, final NewNetCallBack<String> netcallback) {
        // Registers or logs in by phone and SMS code. It is one of three calls sharing
        // getUserTelRgistAndLogin. This one sends mobile, code and password, NewAccountRegiste
        // sends username and password, and pwdRegiste sends only a password. The server
        // distinguishes them by the keys present.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("mobile", mobile);
        map.put("agentgame", TYAppService.agentid);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        map.put("code", code);

        HttpUtils.onNetAcition(getUserTelRgistAndLogin(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // Only the success path checks netcallback for null. The login-expired and error
                // paths call it directly, so passing null is only safe if those outcomes never
                // occur.
                if (netcallback != null)
                    netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    // 快速注册
    public static void NewAccountRegiste(String username, String password,
                                         final NewNetCallBack<String> netcallback) {
        // Quick registration with username and password through the shared register-and-login
        // endpoint. Unlike NewPhoneRegiste, an empty response here reports onFail(null).
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("agentgame", TYAppService.agentid);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        HttpUtils.onNetAcition(getUserTelRgistAndLogin(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null)
                    netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }


    // 密码注册
    public static void pwdRegiste(String password, final NewNetCallBack<String> netcallback) {
        // Registration with only a password, plus agent, game and client ids. The server assigns
        // everything else. The success payload is the raw JSON text.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("agentgame", TYAppService.agentid);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        HttpUtils.onNetAcition(getUserTelRgistAndLogin(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null)
                    netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }


    //  注销接口
    public static void Logout(final NetCallBack netcallback) {
        // Logs out the current session for the current game and server. The callback is optional:
        // every call is null-checked, and an empty response produces nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        // Concatenating with "" turns server_id into text, so a numeric 0 is sent as "0" and a
        // null field as "null".
        map.put("server_id", "" + TYAppService.server_id);
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(logout(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null)
                    netcallback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Entry point for SDK start-up. It loads SDK parameters from the context, checks connectivity,
     * then runs newInitSdk and reports a status code to the listener. The listener may be null. On
     * success the init bean is kept in TYAppService.sNewInitSdkBean, which getUserinfo later needs
     * for its real-name dialog.
     */
    public static void sdkInit(final Context context, boolean isdebug,final InitSDKNetListener listener) {
        AppUtils.putSDKInfo(context);     //     获取SDK相关参数

        // The inited flag is cleared before the request. An init that fails, or is still in
        // flight, therefore reads as not inited, and the flag is set to true only on the no-update
        // success path.
        PreferencesUtils.saveInitedStatus(false, context);
        if (HttpUtils.isNetWorkConneted(context)) {

            // agree_time must be loaded before newInitSdk, because that method copies
            // TYAppService.agree_time into the request map.
            TYAppService.agree_time = PreferencesUtils.getAGREE_TIME(context);
            Log.e("ContentValues", "agree_time: " + TYAppService.agree_time);
            newInitSdk(new NewSDKInitCallBack() {
                @Override
                public void onInitSuccess(NewInitSdkBean sdkInitBean) {

                    // A null bean reaches this branch when the response was empty or did not
                    // parse. sSDKInit is then set to false and the user sees a parse-error toast.
                    if (sdkInitBean != null) {
                        TYAppService.sSDKInit = true;
                        TYSDKManager.hasidcard = sdkInitBean.hasidcard;
                        TYSDKManager.idcardcanskip = sdkInitBean.idcardcanskip;
                        TYSDKManager.updateContent = sdkInitBean.updateContent;

                        TYAppService.sNewInitSdkBean = sdkInitBean;

                        // When an update is needed, the listener gets 2 and the inited flag stays
                        // false. Otherwise it gets 1 and the flag is saved as true. With isdebug
                        // set, a 2 follows right after the 1, so a debug listener sees 1 then 2.
                        if (sdkInitBean.needUpdata()) {
                            if (listener != null) listener.onStatusChanged(2);
                            Log.e("sdk_init", "sdkinitsc:update");
                        } else {
                            if (listener != null) {
                                listener.onStatusChanged(1);
                            }
                            PreferencesUtils.saveInitedStatus(true, context);
                            if (isdebug) {
                                if(listener != null){
                                    listener.onStatusChanged(2);
                                }
                            }
                        }
                    } else {
                        TYAppService.sSDKInit = false;
                        AppUtils.show(context, "SDK初始化解析出错");
                        Log.e("sdk_init", "onInitSuccess: parse error");
                    }
                }

                @Override
                public void onInitFail(OnetError error) {
                    TYAppService.sSDKInit = false;
                    PreferencesUtils.saveInitedStatus(false, context);
                    if (isdebug)
                        AppUtils.show(context, "SDK初始化失败");
                    // A null error, which newInitSdk sends for parse errors, falls back to the
                    // fixed parse-error message, so the toast always has text.
                    String msg = error == null ? "SDK初始化解析出错" : error.getMsg();
                    AppUtils.show(context, msg);
                    Log.e("sdk_init", "onInitFail: " + msg);
                }
            });
        } else {
            // Without a network connection the request is never sent and the listener is never
            // called. Only a toast is shown.
            AppUtils.show(context, "请检查网络");
        }
    }

    //SDK初始化
    private static void newInitSdk(final NewSDKInitCallBack netcallback) {
        // Builds the init request from device info, client credentials, version, agent id and
        // agree_time, and posts it to the SdkInit URL. Before calling back, it copies real_type,
        // one_key_reg, password_tips, float_shake_time and agreement_popup into statics. Failures
        // of every kind map to onInitFail.
        Map<String, Object> map = new HashMap<>();
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        // version and agree_time are sent only by this call among the builders that carry
        // api_token.
        map.put("version", TYAppService.version);
        map.put("client_id", TYAppService.clientId);
        map.put("agent_id", TYAppService.agentid);
        map.put("agree_time", TYAppService.agree_time);
        HttpUtils.onNetAcition(SdkInit(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void getSuccess(String jsonData) {
                NewInitSdkBean sdkInitBean = JsonUtil.parseJsonToBean(
                        jsonData, NewInitSdkBean.class);
                // Statics are written before the callback, so sdkInit's success handler already
                // sees the new values.
                if (sdkInitBean != null) {
                    TYSDKManager.real_type = sdkInitBean.real_type;
                    TYAppService.one_key_reg = sdkInitBean.one_key_reg;
                    TYAppService.password_tips = sdkInitBean.password_tips;
                    TYAppService.float_shake_time = sdkInitBean.float_shake_time;
                    TYAppService.agreement_popup = sdkInitBean.getAgreement_popup();
                }

                if (netcallback != null)
                    netcallback.onInitSuccess(sdkInitBean);
            }

            // An empty response is reported as a success with a null bean. sdkInit turns that into
            // its parse-error branch rather than its failure branch.
            @Override
            public void getNull() {
                if (netcallback != null)
                    netcallback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError error) {
                if (netcallback != null)
                    netcallback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            // A parse error is reported as a failure with a null error. sdkInit then shows its
            // fallback message.
            @Override
            public void parseError() {
                if (netcallback != null)
                    netcallback.onInitFail(null);
            }
        });

    }

    /**
     * Refills TYAppService fields from the ACache store when they are null or empty, for example
     * after the process was restarted. It never overwrites a field that already has a value.
     * Payment builders read dm and clientKey without null checks, so this should run before them
     * when statics may have been lost.
     */
    public static void InitAllData(Context context) {
        ACache mCache = ACache.get(context);


        if (TYAppService.tyuserinfo == null) {
            TYAppService.tyuserinfo = (TYUserInfo) mCache
                    .getAsObject("tyuserinfo");
            LG.d("ContentValues", "cacheinit:tyuserinfo");
        }
        if (TextUtils.isEmpty(TYAppService.appid)) {
            TYAppService.appid = mCache.getAsString("appid");
            LG.d("ContentValues", "cacheinit:appid");
        }
        if (TextUtils.isEmpty(TYAppService.agentid)) {
            TYAppService.agentid = mCache.getAsString("agentid");
            LG.d("ContentValues", "cacheinit:agentid");
        }
        if (TextUtils.isEmpty(TYAppService.clientId)) {
            TYAppService.clientId = mCache.getAsString("clientId");
            LG.d("ContentValues", "cacheinit:clientId");
        }

        if (TextUtils.isEmpty(TYAppService.clientKey)) {
            TYAppService.clientKey = mCache.getAsString("clientKey");
            LG.d("ContentValues", "cacheinit:clientKey");
        }
        if (TextUtils.isEmpty(TYAppService.token)) {
            TYAppService.token = mCache.getAsString("token");
            LG.d("ContentValues", "cacheinit:token");
        }

        if (TYAppService.dm == null) {
            TYAppService.dm = (DeviceMsg) mCache.getAsObject("dm");
            LG.d("ContentValues", "cacheinit:dm");
        }
    }

    /**
     * Creates a game order paid from the platform balance, with payway "gamepay", the caller's
     * password as paypwd, coupon_id and paymethod as platform_discount_type. With TRCore.selfPay
     * set, the TRCore game id and token are used. money goes in as income_amount and amount as
     * given.
     */
    public static void TYBPay(final Activity activity, String role_id, Double money, String amount, String productname,
                              String productdesc, String remark, String game_server, String attach, String password, int coupon_id,
                              int paymethod, final NetCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        // dm is rebuilt from the activity on every call and replaces the shared TYAppService.dm.
        // Every later builder then reads this fresh device info.
        TYAppService.dm = new DeviceMsg(activity);
        if (TRCore.selfPay) {
            map.put("game_id", TRCore.tianyuyou_game_id);
            map.put("token", TRCore.tianyuyou_token);
            map.put("imei", TYAppService.dm.imeil);
        } else {
            map.put("token", TYAppService.token);
            map.put("game_id", TYAppService.appid);
            map.put("imei", TYAppService.dm.imeil);
        }
        //   发送  余币支付 参数
        map.put("income_amount", money);
        map.put("amount", amount);
        map.put("from", "1");
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("role", role_id);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("game_server", game_server);
        map.put("attach", attach);
        // The order builders send payway "gamepay" here, "officialweixin" in WXPay and the
        // caller's choice in Alipay. They also send api_token a second time under "client".
        map.put("payway", "gamepay");
        map.put("client", api_token);
        map.put("paypwd", password);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        map.put("platform_discount_type", paymethod);
        map.toString();
        HttpUtils.onNetAcition(getpaygame(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callback.onInitFail(error);
            }

            // interfaceOverdue and parseError are left empty, so those outcomes end without a
            // callback.
            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("TYYSDK", "yubi pay success : " + jsonData);
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                // getError keeps the server code but prefixes the message with an order-creation
                // failure text. It passes an ErrorMsg, not the original OnetError, to onInitFail.
                Log.w("TYYSDK", "yubi pay fail : " + error.getCode() + "       error.getMsg() : " + error.getMsg());
                ErrorMsg msg = new ErrorMsg(error.getCode(), "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    /**
     * 威富通微信支付
     */
    public static void WFTpay(final Context ctx, String role_id, double money,
                              String price, int coupon_id,
                              String productname, String productdesc, String remark,
                              String game_server, String attach, String payWay,int paymethod, final NetCallBack callback, final boolean nowpay) {
        // Creates a game order for a WeChat-style payway and turns the response into the object
        // the caller needs. That object is an amount string when the balance covered the price, a
        // SpaySmallBean or ZYFPayBean for those payways, or a WFTData built from spayconfig or
        // nowpayconfig. nowpay selects the now-pay config and the "nowweixin" default payway.
        Map<String, Object> map = new HashMap<>();
        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        if (TRCore.selfPay) {
            map.put("game_id", TRCore.tianyuyou_game_id);
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
            map.put("game_id", TYAppService.appid);
        }
        map.put("income_amount", money);
        map.put("amount", price);
        map.put("coupon_id", coupon_id);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code",DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("role", role_id);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("game_server", game_server);
        map.put("attach", attach);
        map.put("discount_type",1);
        map.put("platform_discount_type", paymethod);
        // An explicit payWay wins. If it is null or empty, nowpay picks "nowweixin" and otherwise
        // "weixin".
        if (payWay != null && !TextUtils.isEmpty(payWay)) {
            map.put("payway", payWay);
        } else {
            map.put("payway", nowpay ? "nowweixin" : "weixin");
        }
        // 日志中不输出登录凭证
        Map<String, Object> logMap = new HashMap<>(map);
        // The log copy drops token and api_token, and the real map is sent unchanged.
        logMap.remove("token");
        logMap.remove("api_token");
        LogUtils.e("WFTpay" + logMap.toString());
        HttpUtils.onNetAcition(getpaygame(), map, new onNetListener() {
            // Login-expired, bind-phone, interface-overdue and parse-error outcomes are empty, so
            // in those cases the caller is never told the order failed.
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                int mount = 0;
                try {
                    // 如果 TYB足够 直接回调 接口
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // An integer payamount means the order was settled without an external
                    // payment, and the callback gets the amount as text, for example 6 becomes
                    // "6". A body that is not JSON, or a payamount of another type such as the
                    // string "6.00", throws and falls into the catch below, which handles external
                    // payment.
                    mount = (int) jsonObject.opt("payamount");
                    callback.onInitSuccess("" + mount);
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                    // 免密spay_small
                    if (payWay != null && payWay.equals("spay_small")) {
                        // For "spay_small" the whole body is parsed as SpaySmallBean. If that
                        // fails, the user gets a toast and the caller gets no callback.
                        SpaySmallBean bean = JsonUtil.parseJsonToBean(jsonData, SpaySmallBean.class);
                        if (bean != null)
                            callback.onInitSuccess(bean);
                        else AppUtils.show(ctx, "数据解析出错，截图联系客服");
                        return;
                    }
                    // 智游付
                    if (payWay != null && payWay.equals("z_pay_wei_xin")) {
                        ZYFPayBean bean = JsonUtil.parseJsonToBean(jsonData, ZYFPayBean.class);
                        if (bean != null)
                            callback.onInitSuccess(bean);
                        else AppUtils.show(ctx, "数据解析出错，截图联系客服");
                        return;
                    }

                    // Every other payway is parsed as WFTBean. payamount and order_no are read
                    // directly from it.
                    WFTBean bean = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                    String payamount = bean.getPayamount();
                    String order_no = bean.getOrder_no();
                    String token_id = null;
                    WFTInfoData wftInfoData = null;
                    // Only the non-now path extracts token_id from spayconfig. The now path keeps
                    // the nowpayconfig object and later takes its pay_info.
                    if (!nowpay) {
                        wftInfoData = bean.getSpayconfig();
                        if (wftInfoData != null)
                            token_id = wftInfoData.getToken_id();
                    } else {
                        wftInfoData = bean.getNowpayconfig();
                    }
                    // An empty payamount ends handling silently, before the WeChat check, with no
                    // callback.
                    if (payamount == null || TextUtils.isEmpty(payamount)) {
                        return;
                    }

                    // A missing WeChat app reports ErrorMsg code 110 to the caller and also shows
                    // a toast. This check runs only after the response has been parsed.
                    if ((!AppUtils.isWeixinAvailible(ctx))) {
                        ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                        callback.onInitFail(msg);
                        AppUtils.show(ctx, "微信没有安装");
                        return;
                    }
                    // A missing config for the chosen path also ends silently. The caller gets no
                    // success and no failure.
                    if (wftInfoData == null) return;
                    if (nowpay) {
                        WFTData wftData = new WFTData();
                        wftData.setPayamount(payamount);
                        wftData.setPay_info(wftInfoData.getPay_info());
                        wftData.setOrder_no(order_no);
                        callback.onInitSuccess(wftData);

                    } else {
                        WFTData wftData = new WFTData();
                        wftData.setPayamount(payamount);
                        wftData.setToken_id(token_id);
                        wftData.setOrder_no(order_no);
                        callback.onInitSuccess(wftData);
                    }
                }
            }

            @Override
            public void getNull() {
                // An empty response is passed to onInitSuccess as null rather than to onInitFail,
                // so success handlers must accept null.
                callback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError error) {
                // Server errors are always reported with code 101, whatever code the server sent,
                // and the message is prefixed with an order-creation failure text.
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    //  微信支付
    public static void WXPay(final Activity activity, String role_id, Double money,
                             String amount, String productname, String productdesc, String remark, String game_server,
                             String attach, int coupon_id, int paymethod,
                             final NewNetCallBack<WXGFBean> callback) {
        // Creates a game order with payway "officialweixin" and returns a WXGFBean. If the body
        // does not fit that bean, a bean holding only payamount is returned instead. The callback
        // is null-checked on every path except that fallback.
        Map<String, Object> map = new HashMap<String, Object>();

        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        if (TRCore.selfPay) {
            map.put("game_id", TRCore.tianyuyou_game_id);
            map.put("token", TRCore.tianyuyou_token);
            // Only the selfPay path rebuilds dm from the activity. The normal path reads the
            // existing TYAppService.dm, so it must already be set.
            TYAppService.dm = new DeviceMsg(activity);
            map.put("imei", TYAppService.dm.imeil);
        } else {
            map.put("token", TYAppService.token);
            map.put("game_id", TYAppService.appid);
            map.put("imei", TYAppService.dm.imeil);
        }
        map.put("income_amount", money);
        map.put("amount", amount);
        map.put("from", "1");
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("role", role_id);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("game_server", game_server);
        map.put("attach", attach);
        map.put("payway", "officialweixin");
        map.put("client", api_token);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        map.put("platform_discount_type", paymethod);
        map.toString();
        HttpUtils.onNetAcition(getpaygame(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) {
                    callback.onFail(error);
                }

            }

            @Override
            public void needBindPhone(OnetError error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("TYYSDK","getSuccess  :  "+ jsonData);
                // A parsed bean goes straight to the caller. If parsing fails, payamount is read
                // as an integer and wrapped in a new WXGFBean, so the caller always receives a
                // bean on this path.
                WXGFBean bean = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                if(callback != null && bean != null){
                    callback.onSuccess(bean);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The cast accepts only an Integer payamount, for example 8 gives
                        // payamount 8. JSONException is caught, but the cast's own exceptions are
                        // not handled here.
                        int mount = (int) jsonObject.opt("payamount");
                        WXGFBean bean1 = new WXGFBean();
                        bean1.payamount = mount;
                        callback.onSuccess(bean1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
             }

            @Override
            public void getNull() {
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void getError(OnetError error) {
                Log.w("TYYSDK","getError  :  "+ error.getCode());
                // A new OnetError copies the server code and prefixes the message, so the caller
                // can still switch on the original code.
                OnetError msg = new OnetError();
                msg.setMsg("创建订单失败" + error.getMsg());
                msg.setCode(error.getCode());
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    //   支付宝 或 平台币 支付
    public static void aliPayTYB(final Activity ctx, int type1, double amount, int coupon_id, final String payway, final Handler aliHandler, double requestRate, final NetCallBack callback) {
        // Places a platform-balance top-up or payment through getRepTYBpay with the caller's
        // payway and requestRate. It then handles the reply per payway: for "alipay" it either
        // reports the covered amount or launches the payment through AppUtils.toAlipay, for
        // "alipayh5" it returns a URL, and for "z_pay_ali_pay" it returns zpayconfig.url.
        Map<String, Object> map = new HashMap<String, Object>();

        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("token", TYAppService.token);
        map.put("payway", payway);
        map.put("platform_discount_type", type1);
        map.put("payagent", 5);
        map.put("amount", amount);
        map.put("paytype", "app");
        map.put("rate", TYAppService.rate);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        // This replaces the earlier rate entry with requestRate as text, for example 0.8 becomes
        // "0.8". The earlier TYAppService.rate value is therefore never sent.
        map.put("rate", "" + requestRate);
        map.toString();
        HttpUtils.onNetAcition(getRepTYBpay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void getSuccess(String jsonData) {

                Log.w("TYYSDK", "jsonData  pay : " + jsonData);
                if (!TextUtils.isEmpty(jsonData)) {
                    // Both fields are pulled out as text first, and the branches below decide from
                    // whether each one is empty.
                    String payamount = JsonUtil.getFieldValue(jsonData, "payamount");
                    String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                    if (payway.equals("alipay")) {
                        // An empty payamount is treated as "balance covered it". optInt returns 0
                        // for a missing key or an empty value, so in that case the callback gets
                        // "0".
                        if (TextUtils.isEmpty(payamount)) {
                            // 余额足够
                            try {
                                // 如果 TYB足够 直接回调 接口
                                JSONObject jsonObject = new JSONObject(jsonData);
                                int mount = jsonObject.optInt("payamount");
                                callback.onInitSuccess("" + mount);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else {
                            Log.e("ContentValues", "getSuccess: payamount is not null");
                            // 余额不足生成支付宝订单
                            if (!TextUtils.isEmpty(alipayconfig)) {
                                // The config may arrive with HTML-escaped ampersands, so
                                // "a=1&amp;b=2" is restored to "a=1&b=2" before the order string
                                // is handed to AppUtils.toAlipay.
                                String replace = alipayconfig.replace("&amp;", "&");
                                AppUtils.toAlipay(ctx, replace, aliHandler, callback);
                                Log.e("ContentValues", "getSuccess: alipayconfig is not null");
                            } else {
                                Log.e("ContentValues", "getSuccess: alipayconfig is null");
                            }
                        }
                    } else if (payway.equals("alipayh5")) {
                        // For "alipayh5" the URL is nested inside alipayconfig. An empty URL means
                        // no external payment is needed, and the amount path runs instead.
                        String url = JsonUtil.getFieldValue(alipayconfig, "url");
                        if (TextUtils.isEmpty(url)) {
                            // 余额足够
                            try {
                                // 如果 TYB足够 直接回调 接口
                                JSONObject jsonObject = new JSONObject(jsonData);
                                int mount = jsonObject.optInt("payamount");
                                callback.onInitSuccess("" + mount);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else {
                            //  正常拉支付宝
                            callback.onInitSuccess(url);
                        }
                    } else if (payway.equals("z_pay_ali_pay")) {
                        // 智游付
                        ZYFPayBean bean = JsonUtil.parseJsonToBean(jsonData, ZYFPayBean.class);
                        // The "z_pay_ali_pay" payway hands the caller only zpayconfig.url from the
                        // parsed ZYFPayBean. Any other payway value matches no branch and produces
                        // no callback.
                        callback.onInitSuccess(bean.zpayconfig.url);

                    }
                } else {
                    // An empty body is reported as a failure with a null error.
                    callback.onInitFail(null);
                }

            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                // Logs the failing URL with the message before forwarding the original error
                // unchanged.
                Log.w("TYYSDK", "error : " + error.getMsg() + "  error : " + error.getUrl());
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {
                callback.onInitFail(null);
            }
        });
    }


    //   支付宝支付
    public static void Alipay(final Activity ctx, String role_id, Double money, String amount, String productname,
                              String productdesc, String remark, String game_server, String attach, final String payway,
                              int coupon_id, int paymethod, final Handler aliHandler, final NetCallBack callback) {
        // Creates a game order for an alipay-family payway and launches or returns the payment the
        // same way aliPayTYB does. It goes through getpaygame with full order fields, and with
        // TRCore.selfPay it uses the TRCore ids and a fresh dm. The alipay branch differs: it
        // tries toAlipay first whenever a config is present.
        Map<String, Object> map = new HashMap<String, Object>();

        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        if (TRCore.selfPay) {
            map.put("game_id", TRCore.tianyuyou_game_id);
            map.put("token", TRCore.tianyuyou_token);
            TYAppService.dm = new DeviceMsg(ctx);
            map.put("imei", TYAppService.dm.imeil);
        } else {
            map.put("token", TYAppService.token);
            map.put("game_id", TYAppService.appid);
            map.put("imei", TYAppService.dm.imeil);
        }
        map.put("income_amount", money);
        map.put("amount", amount);
        map.put("from", "1");
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("role", role_id);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("game_server", game_server);
        map.put("attach", attach);
        map.put("payway", payway);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        map.put("platform_discount_type", paymethod);
        map.toString();
        HttpUtils.onNetAcition(getpaygame(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                // Login-expired and bind-phone outcomes are wrapped as code 101 with the
                // order-failure prefix, while getError keeps the server code.
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("TYYSDK", "pay onInitSuccess : " + jsonData);
                String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                Log.w("TYYSDK", "pay onInitSuccess 11111 : " + alipayconfig);
                // With a non-empty alipayconfig the payment is launched at once. Without one, the
                // code looks for a nested URL and finally for an integer payamount.
                if (payway.equals("alipay")) {

                    if (!TextUtils.isEmpty(alipayconfig)) {
                        String replace = alipayconfig.replace("&amp;", "&");
                        AppUtils.toAlipay(ctx, replace, aliHandler, callback); // 调起支付宝支付
                    } else {
                        String url = JsonUtil.getFieldValue(alipayconfig, "url");
                        if (TextUtils.isEmpty(url)) {
                            // 余额足够
                            try {
                                // 如果 TYB足够 直接回调 接口
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // The cast needs an Integer payamount. Any failure, including a
                                // missing value, is caught by the broad catch, only printed, and
                                // produces no callback.
                                int mount = (int) jsonObject.opt("payamount");
                                callback.onInitSuccess("" + mount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            callback.onInitSuccess(url);
                        }
                    }
                } else if (payway.equals("alipayh5")) {
                    //  支付宝h5
                    String url = JsonUtil.getFieldValue(alipayconfig, "url");
                    // An empty nested URL sends the alipayh5 branch to the covered-amount path. A
                    // non-empty one is returned for the caller to open.
                    if (TextUtils.isEmpty(url)) {
                        // 余额足够
                        try {
                            // 如果 TYB足够 直接回调 接口
                            JSONObject jsonObject = new JSONObject(jsonData);
                            int mount = (int) jsonObject.opt("payamount");
                            callback.onInitSuccess("" + mount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //  正常拉支付宝
                        callback.onInitSuccess(url);
                    }
                } else if (payway.equals("z_pay_ali_pay")) {
                    // 智游付
                    ZYFPayBean bean = JsonUtil.parseJsonToBean(jsonData, ZYFPayBean.class);
                    // Returns zpayconfig.url without a null check on the parsed bean.
                    callback.onInitSuccess(bean.zpayconfig.url);

                }
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                ErrorMsg msg = new ErrorMsg(error.getCode(), "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Reads one key as text, returning "" when the key is empty or absent, because JSONObject.get
     * throws JSONException for a missing key. A number 12 becomes "12", and a JSON null becomes
     * the text "null".
     */
    private static String forJson2S(JSONObject jsonObject, String key) {
        if (TextUtils.isEmpty(key)) return "";
        try {
            Object object = jsonObject.get(key);
            if (object != null) {
                return String.valueOf(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Converts a role-report JSONObject into the flat map expected by the Map overload. Each of
     * the ten keys becomes "" when missing. A null object returns at once without calling back.
     */
    public static void uploadGameInfo(JSONObject uploadData, NewNetCallBack<String> callback) {
        if (uploadData == null) return;
        //    拿出  参数
        String roleid = forJson2S(uploadData,"roleid"); //  角色id
        String rolename = forJson2S(uploadData,"rolename"); //  角色名
        String rolelevel = forJson2S(uploadData,"rolelevel"); //   角色等级
        String zoneid = forJson2S(uploadData,"zoneid");  //   所在区服id
        String zonename = forJson2S(uploadData,"zonename");  //  所在区服名
        String balance = forJson2S(uploadData,"balance");  //   角色金币数量
        String vip = forJson2S(uploadData,"vip");  // vip等级
        String partyname = forJson2S(uploadData,"partyname");  // 职业
        String rolectime = forJson2S(uploadData,"rolectime");   //角色创建 时间
        String rolelevelimtime = forJson2S(uploadData,"rolelevelimtime");   //   角色等级变化时间
        Map<String, Object> map = new HashMap<>();
        // Prefixing "" turns a null appid or token into the text "null". The Map overload writes
        // both keys again in the same way.
        map.put("game_id", "" + TYAppService.appid);
        map.put("token", "" + TYAppService.token);
        map.put("roleid", roleid);
        map.put("rolename", rolename);
        map.put("rolelevel", rolelevel);
        map.put("zoneid", zoneid);
        map.put("zonename", zonename);
        map.put("balance", balance);
        map.put("vip", vip);
        map.put("partyname", partyname);
        map.put("rolectime", rolectime);
        map.put("rolelevelimtime", rolelevelimtime);
        uploadGameInfo(map, callback);
    }

    /**
     * Serialises a map as a flat JSON object in which every value is quoted text. For example
     * {level=5, name= Bob } gives {"level":"5","name":"Bob"}, with keys and values trimmed. A null
     * or empty map gives "{}", and iteration order follows the map, so HashMap order is not
     * stable.
     */
    public static String map2Json(Map map) {
        if (map == null) return "{}";
        if (map.size() <= 0) return "{}";
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            jsonBuilder.append("\"" + String.valueOf(key).trim() + "\":");
            jsonBuilder.append("\"" + String.valueOf(val).trim() + "\",");
        }
        // Each entry adds a trailing comma, so the last one is cut from the final comma to the end
        // before the closing brace is added.
        jsonBuilder.delete(jsonBuilder.lastIndexOf(","), jsonBuilder.length());
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    /**
     * Reports role data for the current game. It mutates the caller's map by setting game_id and
     * token, and cp_id when a subaccount exists. A missing token stops the send after logging,
     * with no callback. The callback is not null-checked, so it must be non-null.
     */
    public static void uploadGameInfo(Map<String, Object> uploadData, NewNetCallBack<String> callback) {
        if (uploadData == null) return;
        uploadData.put("game_id", "" + TYAppService.appid);
        uploadData.put("token", "" + TYAppService.token);
        // 日志中不输出登录凭证
        Map<String, Object> logData = new HashMap<>(uploadData);
        // The log copy drops the token, and the map that is actually sent still contains it.
        logData.remove("token");
        String s = map2Json(logData);
        Log.e(" tysdk_uploadGameInfo", "" + s);
        // PJson's output is only logged. The request is sent from the map, not from either string.
        String s1 = AppUtils.PJson(s);
        Log.e(" tysdk_uploadGameInfo_p", "" + s1);
        if (TextUtils.isEmpty(TYAppService.token)) {
            Log.e("uploadGameInfo", "token is null");
            return;
        }
        // cp_id is the first subaccount's mem_id from the cached user info. Without user info, a
        // login bean or subaccounts, the key is left out.
        if (TYAppService.tyuserinfo != null && TYAppService.tyuserinfo.getLoginbean() != null
                && TYAppService.tyuserinfo.getLoginbean().getSubaccount() != null
                && TYAppService.tyuserinfo.getLoginbean().getSubaccount().size() > 0) {
            uploadData.put("cp_id", TYAppService.tyuserinfo.getLoginbean().getSubaccount().get(0).getMem_id());
        }
        HttpUtils.onNetAcition(uploadmemberinfo(), uploadData, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onFail(error);

            }

            @Override
            public void needBindPhone(OnetError error) {


            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {

                callback.onSuccess(jsonData);

            }

            @Override
            public void getNull() {
                callback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    //   查询订单状态
    public static void checkorder(String order_no, final NetCallBack callback) {
        // Queries the status of an order by number and returns the raw JSON on success. order_no
        // is concatenated into text, so null becomes "null".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_no", "" + order_no);
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(checkorder(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                // The three failure paths use message prefixes "失败", "失败1" and "失败2", all with
                // code 101, so logs show which outcome fired.
                ErrorMsg msg = new ErrorMsg(101, "失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "失败1" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "失败2" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Pays an existing order with payway "alipay" through weiduan_pay and launches the payment
     * when alipayconfig is present. An empty config ends without any callback. Only getNull,
     * getError and the two login-related outcomes report failure.
     */
    public static void wd_Alipay(final Activity ctx, String order_no, final Handler aliHandler,
                                 final NetCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TYAppService.token);
        map.put("order_no", order_no);
        map.put("payway", "alipay");
        map.put("discount_type",1);
        HttpUtils.onNetAcition(weiduan_pay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void needBindPhone(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void getSuccess(String jsonData) {
                String alipayconfig = JsonUtil.getFieldValue(jsonData, "alipayconfig");
                if (!TextUtils.isEmpty(alipayconfig)) {
                    String replace = alipayconfig.replace("&amp;", "&");
                    AppUtils.toAlipay(ctx, replace, aliHandler, callback); // 调起支付宝支付
                }
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }
    /**
     * Pays an existing order with payway "officialweixin". The parsed WXGFBean, possibly null,
     * goes to onSuccess. The callback is optional on every path, and getError always uses code
     * 101.
     */
    public static void wd_WXPay(final String order_no, final NewNetCallBack<WXGFBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TYAppService.token);
        map.put("order_no", order_no);
        map.put("payway", "officialweixin");
        map.put("discount_type",1);
        HttpUtils.onNetAcition(weiduan_pay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (null != callback) {
                    callback.onFail(error);
                }
            }

            @Override
            public void needBindPhone(OnetError error) {
                if (null != callback) {
                    callback.onFail(error);
                }
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void getSuccess(String jsonData) {
                WXGFBean bean = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void getNull() {
                if (null != callback) {
                    callback.onFail(null);
                }
            }

            @Override
            public void getError(OnetError error) {
                OnetError msg = new OnetError();
                msg.setMsg("创建订单失败" + error.getMsg());
                msg.setCode(101);
                if (null != callback) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Pays an existing order with payway "weixin". The amount in the result comes from the
     * caller's payamount argument, not from the response, which only supplies spayconfig's
     * token_id. A missing WeChat app reports code 110.
     */
    public static void wd_WFTpay(final Context ctx, String order_no, final String payamount, final NetCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("token", TYAppService.token);
        map.put("payway", "weixin");
        map.put("discount_type",1);
        HttpUtils.onNetAcition(weiduan_pay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                WFTBean bean = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                WFTInfoData wftInfoData = bean.getSpayconfig();
                String token_id = null;
                if (wftInfoData != null)
                    token_id = wftInfoData.getToken_id();
                // The WeChat check runs after the token has been extracted. A missing app still
                // stops the flow before any WFTData is delivered.
                if (!AppUtils.isWeixinAvailible(ctx)) {
                    ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                    callback.onInitFail(msg);
                    AppUtils.show(ctx, "微信没有安装");
                    return;
                }
                WFTData data = new WFTData();
                data.setPayamount(payamount);
                data.setToken_id(token_id);
                data.setOrder_no(order_no);
                callback.onInitSuccess(data);
            }

            @Override
            public void getNull() {
                callback.onInitSuccess(null);
            }

            @Override
            public void getError(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }
    /**
     * Pays an existing order from the platform balance with payway "gamepay" and passes the raw
     * response through. Login-related outcomes forward the original error, and getError wraps it
     * with code 101.
     */
    public static void wd_TYBPay(String order_no, final NetCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("token", TYAppService.token);
        map.put("payway", "gamepay");
        map.put("discount_type",1);
        HttpUtils.onNetAcition(weiduan_pay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {


            }

            @Override
            public void getSuccess(String jsonData) {
                callback.onInitSuccess(jsonData);
            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                ErrorMsg msg = new ErrorMsg(101, "创建订单失败" + error.getMsg());
                callback.onInitFail(msg);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Adds a game-side account name: nickname is sent with the caller's id as cp_id under the
     * current token, game, agent and client. The raw JSON comes back on success.
     */
    public static void addNewmmId(String nickname, String id, final NewNetCallBack<String> netcallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("cp_id", id);
        map.put("agentgame", TYAppService.agentid);
        map.put("token", TYAppService.token);
        map.put("game_id", TYAppService.appid);
        map.put("client_id", TYAppService.clientId);
        HttpUtils.onNetAcition(getAddidurl(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null)
                    netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Marks the account given by memid, sent as cp_id, as the default for this game under the
     * current token. The raw JSON comes back on success.
     */
    public static void setDefaultId(String memid, final NewNetCallBack<String> netcallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TYAppService.token);
        map.put("game_id", TYAppService.appid);
        map.put("cp_id", memid);

        HttpUtils.onNetAcition(getSetdefaultId(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (netcallback != null)
                    netcallback.onSuccess(jsonData);
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Binds a phone number using an SMS code under the current token. Only success and error reach
     * the callback, and login, empty and parse outcomes are silent.
     */
    public static void bindPhone(String phone, String code, final NewNetCallBack<String> newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("code", code);
        request.put("token", TYAppService.token);
        HttpUtils.onNetAcition(NetHandler.getBindPhoneUrl(), request, new onNetListener() {


            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Requests a phone-binding SMS with a fixed template code, params JSON and sign name. No token
     * is sent, and only success and error reach the callback.
     */
    public static void sendMessage(String phone, final NewNetCallBack<String> newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("mobile", phone);
        request.put("smsmbcode", "SMS_60740371");
        request.put("params", "{\"product\":\"示例平台\"}");
        request.put("signname", "示例平台");

        HttpUtils.onNetAcition(NetHandler.getBindPhoneCode(), request, new onNetListener() {


            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Changes the password given the old one, under the current token. Only success and error
     * reach the callback.
     */
    public static void changePwd(String oldPwd, String password, final NewNetCallBack<String> newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("oldpassword", oldPwd);
        request.put("token", TYAppService.token);
        request.put("password", password);
        HttpUtils.onNetAcition(NetHandler.getChangePwdUrl(), request, new onNetListener() {


            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Lists gifts for a game, with getall fixed at 1. A body that does not parse as GiftListBean
     * produces no callback at all.
     */
    public static void getGiftList(String game_id, String token,final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("game_id", game_id);
        request.put("token", token);
        request.put("getall", 1);
        HttpUtils.onNetAcition(NetHandler.getGameGiftUrl(), request, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                GiftListBean giftListBean = JsonUtil.parseJsonToBean(jsonData, GiftListBean.class);
                if(giftListBean != null){

                    newNetCallBack.onSuccess(giftListBean);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Claims a gift. onSuccess fires only when the response's "status" field equals "1". Any other
     * status ends silently, so callers wanting to see a refusal must rely on getError.
     */
    public static void getGift(int gift_id, String token, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("gift_id", gift_id);
        request.put("token", token);
        HttpUtils.onNetAcition(NetHandler.getGiftUrl(), request, new onNetListener() {


            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                String fieldValue = JsonUtil.getFieldValue(jsonData, "status");
                if(fieldValue.equals("1")){
                    newNetCallBack.onSuccess(jsonData);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches one page of the user's gifts. The parsed bean, possibly null, goes straight to
     * onSuccess.
     */
    public static void getMyGiftList(int page, String token,String game_id, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("page", page);
        request.put("game_id", game_id);
        request.put("token", token);
        HttpUtils.onNetAcition(NetHandler.getMyListGiftUrl(), request, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("TYYSDK", "jsonData  : jsonData  " + jsonData);

                MyGiftListBean myGiftListBean = JsonUtil.parseJsonToBean(jsonData, MyGiftListBean.class);
                newNetCallBack.onSuccess(myGiftListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches one page of news of the given type, refreshes the system-message flag and the float
     * window icon, then delivers the list. The callback is optional.
     */
    public static void getNewsList(String token, int type, int page, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("type", type);
        request.put("page", page);
        HttpUtils.onNetAcition(NetHandler.getNewsList(), request, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The flag is cleared first, then set again if any item has a mode other than 1.
                // For example, modes [1, 1] leave it false and [1, 2] set it true.
                NewMsgNotice.getInstance().setSystemMsg(false);

                NewsListBean newsListBean = JsonUtil.parseJsonToBean(jsonData, NewsListBean.class);

                // The list and its datalist are used without null checks, so a body that does not
                // parse throws inside this listener.
                for (int i = 0; i < newsListBean.getDatalist().size(); i++) {
                    if (newsListBean.getDatalist().get(i).getMode() != 1) {
                        NewMsgNotice.getInstance().setSystemMsg(true);
                    }
                }

                // The float window image is redrawn on the side it is docked to, so the new flag
                // shows at once. This is skipped when no activity is registered.
                if (TYSDKManager.sActivity != null) {
                    if (FloatWindowUtils.isLeftDirection())
                        FloatWindowView.getInstance(TYSDKManager.sActivity).setLeftImageResource();
                    else FloatWindowView.getInstance(TYSDKManager.sActivity).setRightImageResource();
                }
                if (newNetCallBack != null)
                    newNetCallBack.onSuccess(newsListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                if (newNetCallBack == null)
                    return;
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Applies an action to one message, sent as actiontype with m_id, for the given token. The raw
     * JSON comes back on success.
     */
    public static void newsSetting(String token, String action, int newsId, final NewNetCallBack<String> newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("actiontype", action);
        request.put("m_id", newsId);
        HttpUtils.onNetAcition(NetHandler.newsSetting(), request, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (newNetCallBack != null)
                    newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches promotion data for a game. A body that does not parse becomes an onFail with a parse
     * message, so the caller always gets one of the two callbacks on success.
     */
    public static void getPromotion(String token, String game_id, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("game_id", game_id);
        HttpUtils.onNetAcition(NetHandler.getpromotion(), request, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                DiscountInformationBean discountInformationBean = JsonUtil.parseJsonToBean(jsonData, DiscountInformationBean.class);

                if (discountInformationBean == null) {
                    OnetError error = new OnetError();
                    error.setMsg("数据解析出错");
                    newNetCallBack.onFail(error);
                } else {
                    newNetCallBack.onSuccess(discountInformationBean);
                }
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Claims a coupon by id for a game and token and passes the raw JSON back.
     */
    public static void getCoupon(int id, String token, String game_id, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("coupon_id", id);
        request.put("game_id", game_id);
        HttpUtils.onNetAcition(NetHandler.getCouponUrl(), request, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Lists the user's coupons filtered by state, sent as available. With TRCore.selfPay the token
     * and game_id arguments are ignored in favour of the TRCore ones.
     */
    public static void getMyCouponList(String token, String game_id, int state, final NewNetCallBack newNetCallBack) {
        Map<String, Object> request = new HashMap<>();
        if (TRCore.selfPay) {
            request.put("game_id", TRCore.tianyuyou_game_id);
            request.put("token", TRCore.tianyuyou_token);
        } else {
            request.put("token", token);
            request.put("game_id", game_id);
        }
        request.put("available", state);
        request.put("discount_type", 1);
        // 日志中不输出登录凭证
        Map<String, Object> logRequest = new HashMap<>(request);
        // The logged copy drops the token, and the request map keeps it.
        logRequest.remove("token");
        Log.e("TAG", logRequest.toString());
        HttpUtils.onNetAcition(NetHandler.getMyCouponUrl(), request, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // The body is wrapped as the value of "data" so that a top-level array can fill
                // the bean's data field. For example [{"id":1}] becomes {"data":[{"id":1}]}.
                jsonData = "{\"data\":" + jsonData + "}";
                MyCouponListBean myCouponListBean = JsonUtil.parseJsonToBean(jsonData, MyCouponListBean.class);
                Log.d("ChooseDiscountFragment", " myCouponListBean : " + jsonData);
                newNetCallBack.onSuccess(myCouponListBean);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Requests a one-key login account from device and client info alone, with no token or
     * api_token. It sends from_id and agent_id instead of the from and agentgame keys the other
     * calls use, and passes back raw JSON.
     */
    public static void oneKeyLogin(final NewNetCallBack newNetCallBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", TYAppService.appid);
        map.put("from_id", "1");
        map.put("agent_id", TYAppService.agentid);
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("client_id", TYAppService.clientId);
        map.put("version", TYAppService.version);
        HttpUtils.onNetAcition(onKeylogin(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                newNetCallBack.onSuccess(jsonData);
            }

            @Override
            public void getNull() {

            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches a role-trade list, with every paging and filter value passed through as text. A body
     * that does not parse gives no callback.
     */
    public static void getRolrTrade(String token, String sort, String length, String page, String game_id, String onlydeal, final NewNetCallBack newNetCallBack) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", token);
        jsonMap.put("sort", sort);
        jsonMap.put("length", length);
        jsonMap.put("page", page);
        jsonMap.put("game_id", game_id);
        jsonMap.put("onlydeal", onlydeal);
        jsonMap.toString();
        HttpUtils.onNetAcition(getRoleTradelist(), jsonMap, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
            }

            @Override
            public void needBindPhone(OnetError error) {
            }

            @Override
            public void interfaceOverdue(OnetError error) {
            }

            @Override
            public void getSuccess(String jsonData) {
                TradeShouyeBean tradeShouyeBean = JsonUtil.parseJsonToBean(jsonData, TradeShouyeBean.class);
                if (tradeShouyeBean != null) {

                    newNetCallBack.onSuccess(tradeShouyeBean);
                }
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError error) {

                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches the game notice for the current token and game. A body that does not parse as
     * GameAdbean produces no callback.
     */
    public static void getGameNotice(final NewNetCallBack<GameAdbean> newNetCallBack) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", TYAppService.token);
        jsonMap.put("game_id", TYAppService.appid);

        HttpUtils.onNetAcition(getGameNoticeUrl(), jsonMap, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                GameAdbean gameAdbean = JsonUtil.parseJsonToBean(jsonData, GameAdbean.class);
                if (gameAdbean != null) {
                    newNetCallBack.onSuccess(gameAdbean);
                }
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Same shape as getGameNotice but against the public-notice URL, so both fill the same bean
     * type.
     */
    public static void getPublicNotice(final NewNetCallBack<GameAdbean> newNetCallBack) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", TYAppService.token);
        jsonMap.put("game_id", TYAppService.appid);

        HttpUtils.onNetAcition(getPublicNoticeUrl(), jsonMap, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                GameAdbean gameAdbean = JsonUtil.parseJsonToBean(jsonData, GameAdbean.class);
                if (gameAdbean != null) {
                    newNetCallBack.onSuccess(gameAdbean);
                }
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Passes back the raw notice JSON. A null body is forwarded as a null success rather than a
     * failure.
     */
    public static void getNewMsgNotice(final NewNetCallBack<String> newNetCallBack) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", TYAppService.token);
        jsonMap.put("game_id", TYAppService.appid);

        HttpUtils.onNetAcition(getNewMsgNoticeUrl(), jsonMap, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {

            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                if (jsonData != null) {
                    newNetCallBack.onSuccess(jsonData);
                } else {
                    newNetCallBack.onSuccess(null);
                }
            }

            @Override
            public void getNull() {
            }

            @Override
            public void getError(OnetError error) {
                newNetCallBack.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    //   平台币支付     微信支付
    public static void tyb_wxpay(final Activity ctx, int type1, double amount, int coupon_id, final String payway,
                                 double requestRate, final NetCallBack callback, final boolean nowpay) {
        // Places a platform-balance order with a WeChat-family payway and returns the matching
        // payment object. That is an amount string when an integer payamount is present, a
        // WXGFBean for "officialweixin", a ZYFPayBean for "z_pay_wei_xin", and otherwise WFTData,
        // chosen by nowpay the same way as in WFTpay.
        Map<String, Object> map = new HashMap<String, Object>();

        String api_token = DataSafeUtil.getApiToken("init",
                System.currentTimeMillis(), TYAppService.clientKey);
        map.put("game_id", TYAppService.appid);
        map.put("from", "1");
        map.put("imei", TYAppService.dm.imeil);
        map.put("deviceinfo", TYAppService.dm.deviceinfo);
        map.put("userua", TYAppService.dm.userua);
        map.put("code", DataSafeUtil.code);
        map.put("api_token", api_token);
        map.put("client_id", TYAppService.clientId);
        map.put("agentgame", TYAppService.agentid);
        map.put("token", TYAppService.token);
        map.put("payway", payway);
        map.put("payagent", 5);
        map.put("amount", amount);
        map.put("platform_discount_type", type1);
        map.put("paytype", "app");
        map.put("rate", TYAppService.rate);
        map.put("coupon_id", coupon_id);
        map.put("discount_type",1);
        // The second rate entry replaces TYAppService.rate with requestRate, so the caller's rate
        // is what is sent.
        map.put("rate", requestRate);
        map.toString();
        HttpUtils.onNetAcition(getRepTYBpay(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void getSuccess(String jsonData) {

                Log.w("TYYSDK", "jsonData : weixin pay  :   " + jsonData + "    ： " + payway);
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        // 如果 TYB足够 直接回调 接口
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // An integer payamount ends handling here with the amount as text. A
                        // failed parse or a non-integer value is caught and falls through to the
                        // payway branches.
                        int mount = (int) jsonObject.opt("payamount");
                        callback.onInitSuccess("" + mount);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // "officialweixin" checks for the WeChat app before parsing. A missing app reports
                // code 110 and shows a toast.
                if (payway.equals("officialweixin")) {
                    if ((!AppUtils.isWeixinAvailible(ctx))) {
                        ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                        callback.onInitFail(msg);
                        AppUtils.show(ctx, "微信没有安装");
                    } else {
                        WXGFBean bean = JsonUtil.parseJsonToBean(jsonData, WXGFBean.class);
                        if (callback != null) {
                            callback.onInitSuccess(bean);
                        }
                    }
                } else if (payway.equals("z_pay_wei_xin")) {  // zyf 智游付
                    if (callback != null) {
                        ZYFPayBean bean = JsonUtil.parseJsonToBean(jsonData, ZYFPayBean.class);
                        callback.onInitSuccess(bean);
                    }
                } else {
                    // The remaining payways are parsed as WFTBean without a null check. Empty
                    // payamount or missing config end silently, as in WFTpay.
                    WFTBean bean = JsonUtil.parseJsonToBean(jsonData, WFTBean.class);
                    String payamount = bean.getPayamount();
                    String order_no = bean.getOrder_no();
                    String token_id = null;
                    WFTInfoData wftInfoData = null;
                    if (!nowpay) {
                        wftInfoData = bean.getSpayconfig();
                        if (wftInfoData != null)
                            token_id = wftInfoData.getToken_id();
                    } else {
                        wftInfoData = bean.getNowpayconfig();
                    }
                    if (payamount == null || TextUtils.isEmpty(payamount)) {
                        return;
                    }

                    if ((!AppUtils.isWeixinAvailible(ctx))) {
                        ErrorMsg msg = new ErrorMsg(110, "微信没有安装");
                        callback.onInitFail(msg);
                        AppUtils.show(ctx, "微信没有安装");
                        return;
                    }
                    if (wftInfoData == null) return;
                    if (nowpay) {
                        WFTData wftData = new WFTData();
                        wftData.setPayamount(payamount);
                        wftData.setPay_info(wftInfoData.getPay_info());
                        wftData.setOrder_no(order_no);
                        callback.onInitSuccess(wftData);

                    } else {
                        WFTData wftData = new WFTData();
                        wftData.setPayamount(payamount);
                        wftData.setToken_id(token_id);
                        wftData.setOrder_no(order_no);
                        callback.onInitSuccess(wftData);
                    }
                }

            }

            @Override
            public void getNull() {
                callback.onInitFail(null);
            }

            @Override
            public void getError(OnetError error) {
                callback.onInitFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {
                callback.onInitFail(null);
            }
        });
    }

    /**
     * 根据token 获取用户信息
     */
    public static void getMineUserinfo(final Activity activity, final String token, final  Loginbean loginbean, final NewNetCallBack<TYUserInfo> netcallback) {
        // Reloads the profile for a token without the loading dialog, heartbeat or real-name check
        // that getUserinfo applies. It always finishes by caching the token, attaching loginbean,
        // delivering the user and refreshing the balance. Parse failures still retry once without
        // the pokergame field.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpUtils.onNetAcition(getUserInfoUrl(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                try {

                    Log.w("TYYSDK", "userInfo : " + jsonData);

                    TYUserInfo userinfo = JsonUtil
                            .parseJsonToBean(jsonData, TYUserInfo.class);
                    Log.w("TYYSDK", "parseJsonToBean : ");

                    if (userinfo == null) {
                        LG.e("getuserinfo", "" + jsonData);
                        // 去掉 pokergame 字段后重新解析
                        String rp1 = ",\"pokergame\":\"\"";
                        String rp = ",\"pokergame\":\"{}\"";
                        if (!TextUtils.isEmpty(jsonData)) {
                            String stripped = jsonData.replace(rp, "");
                            String strippedJson = stripped.replace(rp1, "");
                            userinfo = JsonUtil.parseJsonToBean(strippedJson, TYUserInfo.class);
                        }

                        if (userinfo == null) {
                            OnetError error = new OnetError();
                            error.setMsg("用户信息解析出错");
                            netcallback.onFail(error);
                            return;
                        }
                    }

                    Log.w("TYYSDK","getUserinfo : " + userinfo.toString());
                    LG.d("getUserinfoliu", "" + userinfo.toString());
                    String identity = userinfo.getIdentity();
                    TRCore.gamecirclemessage = userinfo.getGamecirclemessage();
                    TRCore.tastmessage = userinfo.getTastmessage();
                    identity.replace("*", "");
                    Log.w("TYYSDK","else ---------  ");
                    ACache mCache = ACache.get(activity);
                    TYAppService.token = token;
                    // The token is cached for 60*60*24 = 86400, the same lifetime argument
                    // getUserinfo uses.
                    mCache.put("token", TYAppService.token, 60 * 60 * 24);
                    userinfo.setLoginbean(loginbean);
                    netcallback.onSuccess(userinfo);
                    // Starts a balance refresh after the user is delivered. Its callback is null,
                    // so it only updates statics and events.
                    NetHandler.getpayaccount(null);
                    Log.w("TYYSDK","else ----11111111-----  ");

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.w("TYYSDK","ex : " + ex.getMessage());
                }
            }

            @Override
            public void getNull() {
                netcallback.onFail(null);
            }

            @Override
            public void getError(OnetError error) {
                netcallback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * 获取用户游戏币
     */
    public static void getusergamemoney(final NewNetCallBack<String> callback) {
        // Fetches the user's game currency as raw JSON. game_id always comes from
        // TYAppService.appid, and only the token switches to TRCore's under selfPay.
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        if (TRCore.selfPay) {
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
        }
        map.put("discount_type", 1);
        HttpUtils.onNetAcition(getusergamemoney(), map, new onNetListener() {
            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("objectAnimator", "jsonData 1111111111: " + jsonData);
                if (callback != null) callback.onSuccess(jsonData);


            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches the quick icon list for the float window. The bean is parsed only when a callback
     * exists, and a failed parse is delivered as a null success.
     */
    public static void getQuickIconList(final NewNetCallBack<QuickIconListBean> callback) {

        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        if (TRCore.selfPay) {
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
        }
        HttpUtils.onNetAcition(getQuickIconListUrl(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("isShowGiftRed", "QuickIconListBean : " + jsonData);

                if (callback != null && jsonData != null) {
                    QuickIconListBean bean = JsonUtil
                            .parseJsonToBean(jsonData, QuickIconListBean.class);
                    callback.onSuccess(bean);
                }

            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Fetches the pay discount for the current game. The server key here is gameId in camel case,
     * unlike the game_id used by most calls.
     */
    public static void getPayDiscount(final NewNetCallBack<GamePayDiscount> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", TYAppService.appid);
        if (TRCore.selfPay) {
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
        }
        HttpUtils.onNetAcition(getPayDiscountUrl(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                Log.w("GamePayDiscount", "GamePayDiscount : " + jsonData);

                if (callback != null && jsonData != null) {
                    GamePayDiscount bean = JsonUtil
                            .parseJsonToBean(jsonData, GamePayDiscount.class);
                    callback.onSuccess(bean);
                }

            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });

    }

    /**
     * Same flow as getQuickIconList but against the activity list. The bare getActiveListUrl()
     * inside resolves to the URL getter because this method requires a callback argument.
     */
    public static void getActiveListUrl(final NewNetCallBack<ActionListBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        if (TRCore.selfPay) {
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
        }
        HttpUtils.onNetAcition(getActiveListUrl(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {

            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {

                if (callback != null && jsonData != null) {
                    ActionListBean bean = JsonUtil
                            .parseJsonToBean(jsonData, ActionListBean.class);

                    callback.onSuccess(bean);
                }
            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Switches password-free payment on or off, with free and paypassword sent as given. The token
     * comes from TRCore under selfPay.
     */
    public static void getPayPasswordFree(String free, String password, final NewNetCallBack<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", TYAppService.appid);
        map.put("paypassword", password);
        map.put("free", free);
        if (TRCore.selfPay) {
            map.put("token", TRCore.tianyuyou_token);
        } else {
            map.put("token", TYAppService.token);
        }
        HttpUtils.onNetAcition(getPayPasswordFree(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
            }

            @Override
            public void interfaceOverdue(OnetError error) {

            }

            @Override
            public void getSuccess(String jsonData) {
                // 只有合法的JSON才回调
                if (jsonData != null) {
                    try {
                        // Parsing only checks validity. A body that is not JSON is dropped after
                        // printing, and the caller then receives neither success nor failure.
                        new JSONObject(jsonData);
                        if (callback != null)
                            callback.onSuccess(jsonData);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {

            }

            @Override
            public void parseError() {

            }
        });
    }

    /**
     * Sends one heartbeat for the current game and token. The server key is gameId.
     */
    public static void sendHeartbeat(final NewNetCallBack<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", TYAppService.appid);
        map.put("token", TYAppService.token);
        HttpUtils.onNetAcition(sendHeartbeat(), map, new onNetListener() {

            @Override
            public void needLoginOverdue(OnetError error) {
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
            }

            @Override
            public void interfaceOverdue(OnetError error) {
            }

            @Override
            public void getSuccess(String jsonData) {
                // A success is only logged and never reaches the callback, while failures do. A
                // caller cannot use onSuccess to confirm delivery.
                Log.w("TYYSDK","sendHeartbeat : " + jsonData);
            }

            @Override
            public void getNull() {
                if (callback != null) callback.onFail(new OnetError());
            }

            @Override
            public void getError(OnetError error) {
                Log.w("TYYSDK","sendHeartbeat : " + error.getMsg());
                if (callback != null) callback.onFail(error);
            }

            @Override
            public void afterParse(OnetBean tokenBean) {
            }

            @Override
            public void parseError() {
            }
        });
    }
}
