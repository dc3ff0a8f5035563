/*
 * Bridges a WebView page to native code. Page script calls changeActivity with an action name, a
 * JSON string holding param1 to param4, and the name of a page function. Each action parses its
 * fields and then posts an event on TYEvent's default bus, shows a native dialog, starts a payment
 * or reads and writes static TYAppService state. Results go back to the page through
 * AppUtils.loadFunc with that function name, and some actions also notify the optional
 * OnJSCallBack. Alipay results arrive later through a Handler built in web2AliPay, which reports
 * them to both the page and AppUtils.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.PayPasswordEvent;
import com.sdk.tysdk.event.QQEvents;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.des.Base64;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TYWebViewJS {

    /**
     * Log tag for the messages in changeActivity.
     */
    private static final String TAG = TYWebViewJS.class.getSimpleName();

    /**
     * Every action uses this Activity. changeAccountImg casts it to TYActivity without a check,
     * while uploadfile checks with instanceof first.
     */
    private Activity ctx;

    private WebView webView;

    /**
     * Stays null when the two-argument constructor is used. callBack, onjump and the onWebBack
     * action all check for null, so their notifications are then dropped silently.
     */
    private OnJSCallBack onJSCallBack;

    /**
     * Set only by the four-argument constructor. The other constructors leave it null.
     */
    private TYPayParam tyPayParam;

    /**
     * While true, changeActivity returns at once and ignores every action. changeAccountImg does
     * not check it.
     */
    public boolean disabled;

    public TYWebViewJS(WebView webView, Activity ctx) {
        this.webView = webView;
        this.ctx = ctx;
    }

    public TYWebViewJS(WebView webView, Activity ctx, OnJSCallBack onJSCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = onJSCallBack;
    }

    public TYWebViewJS(WebView webView, Activity ctx, TYPayParam tyPayParam, OnJSCallBack onJSCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = onJSCallBack;
        this.tyPayParam = tyPayParam;

    }

    /**
     * Leaves webView and ctx null, and only code inside this class can call it.
     */
    private TYWebViewJS() {
    }

    /**
     * Called from page script. ctx must be a TYActivity, because the cast has no guard and would
     * throw for any other Activity.
     */
    @JavascriptInterface
    public void changeAccountImg() {
        ((TYActivity) ctx).photoSelect();
    }

    /**
     * Dispatches one page request. params must be a JSON object text whose keys are param1, param2
     * and so on, as each case needs. func is only used by the cases that answer the page;
     * AppUtils.loadFunc receives it together with the result.
     */
    @JavascriptInterface
    public void changeActivity(final String action, final String params, final String func) {
        if (disabled) {
            return;
        }
        Log.d(TAG, "actionchangeActivity = [" + action + "], params = [" + params + "], func = [" + func + "]");
        // An empty or null action is logged and dropped before any parsing.
        if (TextUtils.isEmpty(action)) {
            Log.e(TAG, "action is null ");
            return;
        }
        // Only JSONException is caught. A missing key, a wrongly typed value or invalid params
        // JSON aborts the current action before its event is posted. Other exceptions, such as a
        // NumberFormatException from Integer.parseInt, are not caught here.
        try {

            switch (action) {
                case "isautologin":
                    // Auto login is enabled only when param1 is exactly 1. Any other integer
                    // disables it.
                    JSONObject isautologinobj = new JSONObject(params);
                    int param1 = isautologinobj.getInt("param1");
                    TYEvent.getDefault().post(new AutoLoginEvent(param1 == 1));
                    break;
                case "giftdailog":
                    JSONObject giftaobj = new JSONObject(params);
                    String giftParam1 = giftaobj.getString("param1");
                    String giftParam2 = giftaobj.getString("param2");
                    String giftParam3 = giftaobj.getString("param3");
                    String code = giftaobj.getString("param4");
                    TYEvent.getDefault().post(new GiftEvent(giftParam1, giftParam2, giftParam3, code));
                    break;
                case "dailog":
                    JSONObject dialogobj = new JSONObject(params);
                    String dialogParam1 = dialogobj.getString("param1");
                    String dialogParam2 = dialogobj.getString("param2");
                    String dialogParam3 = dialogobj.getString("param3");
                    // The dialog counts as a success only when param4 equals 1.
                    final int issuc = dialogobj.getInt("param4");
                    TYEvent.getDefault().post(new DialogEvent(issuc == 1, dialogParam1, dialogParam2, dialogParam3));
                    break;
                case "toast":
                    JSONObject toastobj = new JSONObject(params);
                    String toastText = toastobj.getString("param1");
                    // When the toast text contains the modification-success phrase, the pay
                    // password is marked as set and a PayPasswordEvent(true) is posted. The toast
                    // is shown in every case.
                    if (toastText.contains("修改成功")) {
                        TYAppService.hassetpaypassword = 1;
                        TYEvent.getDefault().post(new PayPasswordEvent(true));
                    }
                    AppUtils.show(ctx, toastText);
                    break;
                case "versionupdate":
                    JSONObject jsonObjectVer = new JSONObject(params);
                    String urlver = jsonObjectVer.getString("param1");
                    TYEvent.getDefault().post(new VerEvent(urlver));
                    break;
                case "viewhref":
                    // param2, the URL, is required. param1, the title, is optional and defaults to
                    // an empty string.
                    String title = "";
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.getString("param2");
                    if (jsonObject.has("param1")) {
                        title = jsonObject.getString("param1");
                    }
                    TYEvent.getDefault().post(new NewWebEvent(url, title));
                    break;
                case "paytyb":
                    TYEvent.getDefault().post(new ToTybEvent());
                    break;
                case "gamefinished":
                    TYEvent.getDefault().post(new ExitEvent());
                    break;
                case "startqq":
                    JSONObject qqobj = new JSONObject(params);
                    String qq = qqobj.getString("param1");
                    String qqType = qqobj.getString("param2");
                    Log.w("TYYSDK", "param1 qq : " + qq);
                    // param2 arrives as a string and is parsed with Integer.parseInt. A value such
                    // as "abc" throws a NumberFormatException, which the JSONException handler
                    // does not catch.
                    TYEvent.getDefault().post(new QQEvents(qq, Integer.parseInt(qqType)));
                    break;
                case "startqqgroup":
                    JSONObject qqgobj = new JSONObject(params);
                    String key = qqgobj.getString("param1");
                    Log.w("TYYSDK", "param1 key : " + key);
                    TYEvent.getDefault().post(new QQGroupEvent(key));
                    break;
                case "swichuser":
                    TYEvent.getDefault().post(new SwitchUserEvent());
                    break;
                case "gotoindex":
                    TYEvent.getDefault().post(new ReturnMainEvent());
                    break;
                case "closewebview":
                    // The finish event is posted first, then the callback receives an empty
                    // JSCallBackBean.
                    TYEvent.getDefault().post(new FinishSDkEvent());
                    callBack(new JSCallBackBean());
                    break;
                case "inputtext":
                    JSONObject textobj = new JSONObject(params);
                    int inputType = textobj.getInt("param1");
                    String hint = textobj.getString("param2");
                    String current = textobj.getString("param3");
                    String ok = textobj.getString("param4");
                    // current is passed twice: once as the text shown in the input dialog and once
                    // as the value returned to func alongside the entered text.
                    inputText(this.webView, func, inputType, current, hint, ok, current);
                    break;
                case "newviewhref":
                    JSONObject jsonHref = new JSONObject(params);
                    String urlobj = jsonHref.getString("param1");
                    TYEvent.getDefault().post(new OpenWebView(urlobj));
                    break;
                case "checkdailog":
                    JSONObject checkaobj = new JSONObject(params);
                    String text = checkaobj.getString("param1");
                    String positive = checkaobj.getString("param2");
                    String negative = checkaobj.getString("param3");
                    alertSwitch(this.webView, func, text, positive, negative);
                    break;
                case "calltelphone":
                    JSONObject jsonObjectphone = new JSONObject(params);
                    String tell = jsonObjectphone.getString("param1");
                    TYEvent.getDefault().post(new CallPhoneEvent(tell));
                    break;
                case "hastyyapp":
                    // Answers the page with "1" when AppUtils.TYAPP reports true and "0"
                    // otherwise. Nothing is answered if the WebView has no context.
                    if (webView.getContext() != null) {
                        boolean tyapp = AppUtils.TYAPP(webView.getContext());
                        AppUtils.loadFunc(webView, func, tyapp ? "1" : "0");
                    }
                    break;
                case "webtoappordownload":
                    JSONObject jumpobj = new JSONObject(params);
                    String jump = jumpobj.getString("param1");
                    // If TYAPP is true, param1 is opened in a web view. Otherwise the download URL
                    // from sNewInitSdkBean is opened. When that bean is null or its URL is empty,
                    // nothing happens.
                    boolean tyapp = AppUtils.TYAPP(webView.getContext());
                    if (tyapp) {
                        TYEvent.getDefault().post(new OpenWebView(jump));
                    } else {
                        if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.tyyappdownloadurl)) {
                            TYEvent.getDefault().post(new OpenWebView(TYAppService.sNewInitSdkBean.tyyappdownloadurl));
                        }
                    }
                    break;
                case "starttyyapp":
                    JSONObject tyobj = new JSONObject(params);
                    int opencode = tyobj.getInt("param1");
                    String openData = tyobj.getString("param2");
                    TYEvent.getDefault().post(new OpenAppEvent(opencode, openData));
                    break;
                case "opennewapp":
                    JSONObject opennewappobj = new JSONObject(params);
                    String packageName = opennewappobj.getString("param1");
                    String openKey = opennewappobj.getString("param2");
                    String openValue = opennewappobj.getString("param3");
                    TYEvent.getDefault().post(new OpenNewApp(packageName, openKey, openValue));
                    break;
                case "NewOpenApp":
                    JSONObject newopenapp = new JSONObject(params);
                    String activity = newopenapp.getString("param1");
                    TYEvent.getDefault().post(new NewOpenApp(activity));
                    break;
                case "showpicture":
                    JSONObject imagobj = new JSONObject(params);
                    int position = imagobj.getInt("param1");
                    String images = imagobj.getString("param2");
                    TYEvent.getDefault().post(new OpenImagsEvent(images, position));
                    break;
                case "messagedilog":
                    JSONObject messageimg = new JSONObject(params);
                    String messageTitle = messageimg.getString("param1");
                    String messageContent = messageimg.getString("param2");
                    String closeText = messageimg.getString("param3");
                    TYEvent.getDefault().post(new NewMessageDialogEvent(messageTitle, messageContent, closeText));
                    break;
                case "inputpaypassword":
                    JSONObject pass = new JSONObject(params);
                    String money = pass.getString("param1");
                    // param1, the amount, is shown in the pay password dialog. The entered
                    // password is passed to func, forget posts ForgetPassEvent, and close sends
                    // nothing to the page.
                    Dialogs.showTYPayPassDialog(ctx, money, false, new PayPassCallBack() {
                        @Override
                        public void pay(String pwd) {
                            AppUtils.loadFunc(webView, func, pwd);
                        }

                        @Override
                        public void forget() {
                            TYEvent.getDefault().post(new ForgetPassEvent());
                        }

                        @Override
                        public void close() {

                        }
                    });
                    break;
                case "showbotton":
                    JSONObject showbotton = new JSONObject(params);
                    int isShow = showbotton.getInt("param1");
                    // A param1 of 1 builds a visible button carrying text, icon URL and func. Any
                    // other value builds a hidden one. In both branches the callback receives the
                    // event before it is posted on the bus.
                    if (isShow == 1) {
                        String buttonText = showbotton.getString("param2");
                        String iconUrl = showbotton.getString("param3");
                        WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(true, buttonText, iconUrl, func);
                        callBack(new JSCallBackBean(webViewFuncEvent));
                        TYEvent.getDefault().post(webViewFuncEvent);
                    } else {
                        WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(false);
                        callBack(new JSCallBackBean(webViewFuncEvent));
                        TYEvent.getDefault().post(webViewFuncEvent);
                    }
                    break;
                case "alipay_pay":
                    JSONObject alipay = new JSONObject(params);
                    String alipayOrder = alipay.getString("param1");
                    String alipayAmount = alipay.getString("param2");
                    // param3 must be present even though only param1 and param2 feed the payment;
                    // if it is missing, a JSONException stops the action first.
                    String alipayParam3 = alipay.getString("param3");


                    web2AliPay(alipayOrder, alipayAmount, func);
                    break;

                case "spay_pay":
                    JSONObject jsonObjectSPay = new JSONObject(params);
                    String spayUrl = jsonObjectSPay.getString("param1");
                    String spayAmount = jsonObjectSPay.getString("param2");
                    String spayOutTradeNo = jsonObjectSPay.getString("param3");
                    // Takes the token from the URL's query text. For "a=1&token_id=abc&b=2", the
                    // first split gives ["a=1", "abc&b=2"], and splitting the second part on "&"
                    // gives "abc". If any step finds no token, the method returns without calling
                    // the page.
                    String[] temps = spayUrl.split("&token_id=");
                    if (temps.length < 2) {
                        return;
                    }
                    String temp = temps[1];
                    if (TextUtils.isEmpty(temp)) {
                        return;
                    }
                    String[] temp1 = temp.split("&");
                    // This length check only fails when the text after token_id= consists of
                    // ampersands alone, such as "&". Java's split removes trailing empty strings,
                    // so it then returns an empty array.
                    if (temp1.length < 1) {
                        return;
                    }
                    final String token_id = temp1[0];
                    if (TextUtils.isEmpty(token_id)) {
                        return;
                    }
                    // The amount is validated before any pay request. A non-numeric amount is
                    // logged and the action ends with no payment started.
                    double damount = 0f;
                    try {
                        damount = Double.parseDouble(spayAmount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }

                    RequestMsg msg = new RequestMsg();
                    // Parses the same amount string again, so the money sent here matches damount.
                    msg.setMoney(Double.valueOf(spayAmount)); // 充值金额
                    msg.setTokenId(token_id);
                    msg.setOutTradeNo(spayOutTradeNo);
                    msg.setTradeType(MainApplication.PAY_WX_WAP);
                    // The H5 payment starts first. WFTPayEvent then carries the amount and func,
                    // so the result can be reported back to the page.
                    PayPlugin.unifiedH5Pay(ctx, msg);

                    TYEvent.getDefault().post(new WFTPayEvent(damount, func));

                    break;

                case "closered":
                    JSONObject jsonObjectred = new JSONObject(params);
                    int hasNewNotice = jsonObjectred.getInt("param1");
                    // The new-notice flag becomes true only when param1 is 1. Any other value
                    // clears it.
                    TYAppService.hasnewnotice = hasNewNotice == 1;
                    break;
                case "uploadfile":
                    JSONObject jsonObject_fileload = new JSONObject(params);
                    int max = jsonObject_fileload.getInt("param1");
                    // Only runs when ctx is a TYActivity, and otherwise the page gets no answer.
                    // The selected paths are sent to func as JSON array text, for example
                    // ["a.jpg","b.jpg"] for two picks.
                    if (ctx instanceof TYActivity) {
                        ((TYActivity) ctx).showSeletePhotoDialog(ctx, max, new OnLoad() {
                            @Override
                            public void onLoaded(List<String> url, boolean tag) {
                                JSONArray jsonArray = new JSONArray();
                                for (String t : url) {
                                    jsonArray.put(t);
                                }
                                String result = jsonArray.toString();
                                AppUtils.loadFunc(webView, func, result);
                            }
                        });
                    }
                    break;

                case "openappbyscheme"://启动app

                    // Ignores params and builds the launch data from static TYAppService state. A
                    // bound phone selects "unbindPhone" and adds the phone number. Otherwise isYub
                    // selects "yubi" or "welfare". tyuserinfo must be non-null, because both the
                    // phone and uid lines read it.
                    StartAppJson startAppJson = new StartAppJson();
                    if (TYAppService.isBindPhone) {
                        startAppJson.setActivity("unbindPhone");
                        startAppJson.setPhoneNumber(TYAppService.tyuserinfo.getPhone());
                    } else {
                        if (TYAppService.isYub) {
                            startAppJson.setActivity("yubi");
                        } else {
                            startAppJson.setActivity("welfare");
                        }
                    }
                    // Concatenating with an empty string turns the uid into text, whatever its
                    // numeric type.
                    startAppJson.setUid("" + TYAppService.tyuserinfo.getUid());
                    String startAppStr = JsonUtil.parseBeanToJson(startAppJson);
                    AppUtils.newOpenApp(ctx, startAppStr);
                    break;

                // The jump action and its URL are forwarded through onjump to the callback. They
                // are dropped when no callback is set.
                case "jumpui":
                    JSONObject jsonOpenapp = new JSONObject(params);
                    String jumpAction = jsonOpenapp.getString("param1");
                    String action_url = jsonOpenapp.getString("param2");
                    Log.d(TAG, "action_url" + action_url);
                    onjump(jumpAction, action_url);
                    break;

                case "onWebBack":

                    if (onJSCallBack != null) {
                        onJSCallBack.onWebBack();
                    }
                    break;

                // Any unrecognised action is ignored without logging.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException", e.toString());
        }
    }

    /**
     * Forwards to the callback only when one was supplied.
     */
    private void callBack(JSCallBackBean jsCallBackBean) {
        if (onJSCallBack != null) {
            onJSCallBack.onCallBack(jsCallBackBean);
        }
    }

    /**
     * Passes a jumpui request on to the callback. It is a no-op without one.
     */
    private void onjump(String action, String params) {
        if (onJSCallBack != null) {
            onJSCallBack.jump(action, params);
        }
    }

    /**
     * Shows a two-button dialog. The tag string of the clicked view is sent unchanged to func.
     * With a null WebView, no dialog appears and the page gets no answer.
     */
    private void alertSwitch(final WebView webView, final String func, String msg, String posstr, String negstr) {
        if (webView == null) {
            return;
        }
        final Context context = webView.getContext();
        Dialogs.showStatus(context, msg, posstr, negstr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                AppUtils.loadFunc(webView, func, tag);
            }
        });
    }

    /**
     * Shows an input dialog. An empty entry shows a toast and returns without calling func, so the
     * page is only answered once text has been entered.
     */
    private void inputText(final WebView webView, final String func, int inputType, final String current, String hint, String ok, final String value) {
        if (webView == null) {
            return;
        }
        final Context context = webView.getContext();
        Dialogs.showInputLyaout(context, current, hint, inputType, ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                if (TextUtils.isEmpty(tag)) {
                    Toast.makeText(context, "不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                AppUtils.loadFunc(webView, func, tag, value);
            }
        });
    }

    /**
     * The order string is Base64-decoded, its &amp; entities are turned back into &, and it is
     * handed to AppUtils.toAlipay with a handler that receives the result. The amount is used only
     * when reporting success or failure, and Double.parseDouble throws if amount is not numeric.
     */
    private void web2AliPay(String orderBase64, final String amount, final String func) {
        final double money = Double.parseDouble(amount);
        final Handler aliHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A resultStatus of "9000" is reported as success, "8000" as awaiting
                    // confirmation, and anything else as failure. The page and AppUtils receive
                    // matching messages in each case.
                    case AppUtils.ALIPAY_RESULT: {
                        PayResult alires = new PayResult((String) msg.obj);
                        alires.getResult();
                        String resultStatus = alires.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            AppUtils.onPayReqSuc(ctx, "支付成功", money);
                            AppUtils.loadFunc(webView, func, "支付成功");
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            AppUtils.loadFunc(webView, func, "支付结果确认中");
                            AppUtils.onPayReqFail(ctx, "支付结果确认中", money);
                        } else {
                            AppUtils.loadFunc(webView, func, "支付失败");
                            AppUtils.onPayReqFail(ctx, "支付失败", money);
                        }
                        break;
                    }
                    // A message with any other what code is treated as a cancel or interruption
                    // and reported as a failure.
                    default: {
                        AppUtils.loadFunc(webView, func, "支付取消或者支付过程供遇到的问题,中断了支付");
                        AppUtils.onPayReqFail(ctx, "支付取消或者支付过程供遇到的问题,中断了支付", money);
                        break;
                    }

                }
            }
        };

        byte[] decode = Base64.decode(orderBase64);
        // The decoded bytes are turned into text with the platform's default charset.
        String s = new String(decode);
        // For example, "a=1&amp;b=2" becomes "a=1&b=2".
        String replace = s.replace("&amp;", "&");
        // An empty decoded order skips the payment entirely, and the page gets no answer.
        if (!TextUtils.isEmpty(replace)) {
            AppUtils.toAlipay(ctx, replace, aliHandler, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T t) {

                }

                @Override
                public <T> void onInitFail(T t) {
                    // A non-null failure result is cast to ErrorMsg, and its msg goes to both the
                    // page and the failure report. With null, the page gets an empty string and
                    // the report gets a null message.
                    if (t != null) {
                        ErrorMsg error = (ErrorMsg) t;
                        String msg = error.msg;
                        AppUtils.loadFunc(webView, func, msg);
                        AppUtils.onPayReqFail(ctx, msg, money);
                    } else {
                        AppUtils.loadFunc(webView, func, "");
                        AppUtils.onPayReqFail(ctx, null, money);
                    }

                }
            });
        }
    }

}
