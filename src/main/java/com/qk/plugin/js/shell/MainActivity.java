/*
 * Hosts an H5 game page in a WebView and bridges it to the QuickSDK channel SDK for init, login,
 * logout, role reporting, payment and exit. The page calls Java through the JavaScript object
 * "JObject" with a JSON string of the form {action, data}. Java answers by running JavaScript on
 * the page: either CallbackFromAndroid with a Base64-encoded JSON envelope, or a page-named
 * callback with raw JSON. Startup runs in this order: onCreate reads the game URL, registers the
 * SDK notifiers and loads the page; the page's webDidLoad message brings back the channel config,
 * then the permission step, which ends by sending doRequestPermission and starting SDK init. Login
 * requests are coordinated with init through three flags guarded by the activity's monitor, and
 * the notifier callbacks turn SDK results into loginNotify, payNotify and similar messages.
 */
package com.qk.plugin.js.shell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qk.plugin.js.shell.util.CommonUtil;
import com.qk.plugin.js.shell.util.RomUtil;
import com.qk.plugin.js.shell.view.GameWebView;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Single activity that owns the game WebView, the JavaScript bridge object, every QuickSDK
 * notifier and the forwarding of Activity lifecycle events to Sdk, so all SDK state for the game
 * lives in this one instance.
 */
public class MainActivity extends Activity {

    private static final String TAG = "jsShell.ma";
    /**
     * Set only by initWebViews, which runs only when the configured URL is non-empty; otherwise it
     * stays null, which is why the lifecycle methods check it before use.
     */
    private GameWebView mGameWebView;
    /**
     * Becomes true only in InitNotifier.onSuccess and is reset to false by init failure, so it
     * marks the only state in which a login request is sent straight to the SDK.
     */
    private Boolean mInitFinished = false;
    /**
     * Marks an SDK init in flight; set by init() and also just before the permission dialog is
     * shown, and cleared by both init callbacks or by an exception inside init().
     */
    private Boolean mIniting = false;
    /**
     * Records a login the page asked for before init had finished; the init callbacks consume it
     * by calling login(), and every LoginNotifier result clears it.
     */
    private Boolean mNeedRetryLogin = false;
    private ProgressBar mBar;
    /**
     * One-shot latch so the progress bar is made visible on the first progress event only, after
     * which events just update its value.
     */
    private boolean showBar = true;
    private ImageView mSplashImageView;
    private Activity mActivity = null;
    /**
     * Maps the script name the page requests to the asset file served in its place; filled in
     * onCreate with mainJSKey to mainJSUrl before the page starts loading, and read back by
     * shouldInterceptRequest.
     */
    private HashMap<String, String> cachedFilesJs = new HashMap<String, String>();
    private String mainJSKey = "libQuickSDK_v2.js";
    private String mainJSUrl = "libQuickSDKH5_To_Client.js";
    private String mUrl;
    /**
     * Holds the last result from the real-name callback; it survives between calls, so a failed
     * lookup returns whatever an earlier successful one stored, or an empty object if none ever
     * succeeded.
     */
    private JSONObject dataJsonObject = new JSONObject();
    /**
     * Static latch that blocks getRealNameMsg until the SDK callback fires; a new one is created
     * for each call because a CountDownLatch cannot be reset.
     */
    private static CountDownLatch countDown = new CountDownLatch(1);
    /**
     * Permission mode sent by the page in data.status. In doRequestPermissionsWork, "true"
     * requests permissions and "false" skips them; with any other value and permissions missing,
     * no message is sent and init is not started there. An empty string skips the permission step
     * entirely.
     */
    private String status = "default";


    /**
     * Only on Android 9 (API 28) and later does this let the window draw into the display cutout
     * along the short edges; on older releases the window attributes are left unchanged.
     */
    private void changeScreen()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Resolves resources by name at runtime rather than through generated R constants;
     * getIdentifier returns 0 when no resource of that name and type exists in this package.
     */
    private int getResourceId(String name, String type) {
        return getResources().getIdentifier(name, type, this.getPackageName());
    }

    /**
     * Configures the WebView client, settings, JavaScript bridge and progress client, then loads
     * mUrl. It must run after setContentView, so the view can be found, and after mUrl is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        Log.d(TAG, "initWebViews");
        mGameWebView = findViewById(getResourceId("wb_main_game", "id"));
        mGameWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL ourselves keeps the navigations reported
                // here inside this same WebView instead of handing them to an external browser.
                Log.d(TAG, "initWebViews shouldOverrideUrlLoading loadUrl");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The splash image and progress bar are hidden 1.2 seconds after the page reports
                // it has finished, so the splash briefly covers the first render of the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBar.setVisibility(View.GONE);
                        mSplashImageView.setVisibility(View.GONE);
                    }
                }, 1200);
                if(!judgeRequestPermissions()){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1500);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any request whose URL contains this script name is answered from the bundled
                // asset mapped in cachedFilesJs, so the page gets the local copy. If the asset
                // cannot be opened, the IOException is logged and the request falls through to the
                // default network load below.
                if (url.contains("libQuickSDK_v2.js"))
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8", getBaseContext().getAssets().open(cachedFilesJs.get(mainJSKey)));
                    } catch (IOException e) {
                        Log.d(TAG, "LoadFromLocal  IOException:" + e.toString());
                        e.printStackTrace();
                    }

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled on every SSL error rather than proceeding, so a page with
                // a certificate problem does not load.
                Log.e(TAG, "证书认证失败，已取消加载");
                handler.cancel();
            }
        });

        // The marker is appended directly to the default user agent with no separator, which lets
        // the page's scripts detect that they run inside this shell.
        String userAgent = mGameWebView.getSettings().getUserAgentString();
        userAgent += "QuickBrowserAndroid";
        mGameWebView.getSettings().setUserAgentString(userAgent);
        mGameWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mGameWebView.getSettings().setJavaScriptEnabled(true);
        mGameWebView.getSettings().setDomStorageEnabled(true);
        mGameWebView.getSettings().setDatabaseEnabled(true);
        mGameWebView.getSettings().setAllowFileAccess(true);
        mGameWebView.getSettings().setSupportZoom(true);
        mGameWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mGameWebView.getSettings().setBuiltInZoomControls(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17; turning it off lets game audio
        // and video start without the player first tapping the page.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            mGameWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Exposes QuickJsInterface to page scripts as window.JObject, so the page calls
        // JObject.callAndroidFunction with a JSON string.
        mGameWebView.addJavascriptInterface(new MainActivity.QuickJsInterface(), "JObject");
        mGameWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//载入进度改变而触发
                if (showBar) {
                    showBar = false;
                    mBar.setVisibility(View.VISIBLE);
                }
                mBar.setProgress(newProgress);//设置进度值
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loads the game only after the client, settings and bridge are in place, so the first
        // page load already sees the bridge object and the script interception.
        mGameWebView.loadUrl(mUrl);
    }

    /**
     * Bridge object whose annotated methods are invoked on the WebView's JavaScript bridge thread,
     * not the UI thread, which is why every SDK call it triggers is posted with runOnUiThread.
     */
    class QuickJsInterface {
        public QuickJsInterface() {
        }

        @JavascriptInterface
        public void callAndroidFunction(String jsonData) {
            Log.d(TAG, "callAndroidFunction　jsonData:" + jsonData);

            try {
                JSONObject jsonParams = new JSONObject(jsonData);
                JSONObject data = jsonParams.getJSONObject("data");
                String action = jsonParams.optString("action");
                // Any action can carry a status value; it is stored before the action is
                // dispatched, so a webDidLoad message can set the permission mode it will use.
                if(data.has("status")){
                    Log.d(TAG, "callAndroidFunction　setStatus:" + data.has("status"));
                    status = data.getString("status");
                }
                // Replies with a setQuickData message whose data holds status true plus one entry
                // per <string name="..."> element of the channel config file.
                if(action.equalsIgnoreCase("webDidLoad")){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "setQuickData");
                        JSONObject quickData = new JSONObject();
                        quickData.put("status", true);
                        try {
                            InputStream inputStream ;
                            String contentDecrypt_body = "";
                            try {
                                // quicksdk.xml is tried first, and channelcfg.xml only when that
                                // asset is missing. Any other IOException goes to the outer catch,
                                // and setQuickData is still sent, carrying only status true.
                                inputStream = mActivity.getAssets().open("quicksdk.xml");
                                // The text returned by CommonUtil.getContent for the same file
                                // name is what the plaintext check below inspects, while the
                                // stream opened above is what gets parsed when that check passes.
                                contentDecrypt_body = CommonUtil.getContent(mActivity, "quicksdk.xml");
                            } catch (FileNotFoundException e) {
                                inputStream = mActivity.getAssets().open("channelcfg.xml");
                                contentDecrypt_body = CommonUtil.getContent(mActivity, "channelcfg.xml");
                            }

                            // encrypted config: decrypt before parsing
                            if(!contentDecrypt_body.contains("resources")){
                                // Text without the substring "resources" is treated as encrypted.
                                // It is passed to CommonUtil.decrypt with the given key-name
                                // string, the original stream is closed, and the decrypted text is
                                // parsed instead, encoded with the platform default charset.
                                String contentDecrypt = CommonUtil.decrypt(contentDecrypt_body , "CONFIG_DECRYPT_KEY");
                                inputStream.close();
                                inputStream = new ByteArrayInputStream(contentDecrypt.getBytes());
                            }

                            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = builderFactory.newDocumentBuilder();
                            Document document = builder.parse(inputStream);
                            inputStream.close();
                            // Each string element becomes a key in quickData; a repeated name
                            // overwrites the earlier value. An element without a name attribute
                            // makes getNamedItem return null, and the resulting exception stops
                            // the loop, keeping only the entries already copied.
                            NodeList nodeList = document.getElementsByTagName("string");

                            for(int i = 0; i < nodeList.getLength(); ++i) {
                                Node node = nodeList.item(i);
                                String value = node.getTextContent();
                                String name = node.getAttributes().getNamedItem("name").getNodeValue();
                                quickData.put(name, value);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "异常" + e.toString());
                            CommonUtil.printThrowableInfo(e);
                        }
                            Log.d(TAG, "init success channel_type:" + AppConfig.getInstance().getChannelType());

                        jsonObject.put("data", quickData);
                    } catch (JSONException e) {
                        CommonUtil.printThrowableInfo(e);
                    }

                    // Sent through the Base64 CallbackFromAndroid path. Because callJsFunc only
                    // posts the JavaScript, the page receives setQuickData before the
                    // doRequestPermission message queued by the permission step below.
                    callJsFunc(jsonObject);
                    // The permission step is moved to the UI thread. It is skipped only when the
                    // page set status to an empty string; the initial value "default" still runs
                    // it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "JS_ACTION_WEB_LOADED:doRequestPermissionsWork： " + status);
                            if(!status.equals("")){
                                doRequestPermissionsWork();
                            }
                        }
                    });
                }else if(action.equalsIgnoreCase("login")) {
                    // Three cases: if an init is in flight, the login is only flagged and the init
                    // callback will issue it; if init finished, login runs now; otherwise the
                    // login is flagged and init is started. For example, a login sent while the
                    // permission dialog is open finds mIniting true and waits for the init that
                    // onRequestPermissionsResult starts.
                    synchronized (MainActivity.this) { // 与初始化回调互斥, 重试标记不会在回调检查后才设上
                        if(mIniting) {
                            //正在初始化
                            Log.d(TAG, "callAndroidFunction　login...initing...return");
                            //设置登录后重试
                            mNeedRetryLogin = true;
                        } else if(mInitFinished) {
                            //已经初始化
                            Log.d(TAG, "callAndroidFunction　login");
                            mNeedRetryLogin = false;
                            login();
                        } else {
                            //尚未初始化,或者初始化失败
                            Log.d(TAG, "callAndroidFunction　login...do init and retry login");
                            mNeedRetryLogin = true;
                            init();
                        }
                    }
                } else if(action.equalsIgnoreCase("logout")) {
                    // logout, updateRole, pay and exit each delegate to a method that posts the
                    // SDK call to the UI thread and returns immediately; their results reach the
                    // page through the notifiers.
                    logout();
                } else if(action.equalsIgnoreCase("updateRole")) {
                    setGameRoleInfo(data);
                } else if(action.equalsIgnoreCase("pay")) {
                    Log.e(TAG, "jsonData="+data);
                    pay(data);
                }else if(action.equalsIgnoreCase("exit")) {
                    exit();
                }else if (action.equalsIgnoreCase("extend")) {
                    Log.e(TAG, "JS_ACTION_EXTEND");

                    // The key selects which query to run, and its JSON result is passed to the
                    // page function named by callbackFun. An unrecognised key gets no reply at
                    // all.
                    String key = data.optString("key");
                    String fun = data.optString("callbackFun");

                    Log.d(TAG, "key: " + key);
                    Log.d(TAG, "callbackFun: " + fun);
                    if (key.equals("getScreenForVivo")) {
                        callJsFunc(getScreenForVivo(), fun);
                    } else if (key.equals("getScreenType")) {
                        callJsFunc(getScreenType(), fun);
                    } else if (key.equals("getRealNameMsg")) {
                        // getRealNameMsg can block this bridge thread until the SDK's real-name
                        // callback arrives, so page calls to JObject wait for it.
                        callJsFunc(getRealNameMsg(), fun);
                    }else if(key.equals("getDeviceId")){
                        callJsFunc(getDeviceIdMsg(),fun);
                    }
                }
            } catch (JSONException e) {
                CommonUtil.printThrowableInfo(e);
            }
        }
    }


    /**
     * Sdk init is posted to the UI thread with the product code and key from AppConfig. Its
     * outcome arrives through the InitNotifier, so setNotifiers must have run first; onCreate
     * guarantees this because init is only reached after the page loads.
     */
    private void doQuickSdkInit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "do init");
                Sdk.getInstance().init(MainActivity.this, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey());
            }
        });
    }

    /**
     * Both inner branches start an SDK init; they differ only in that mIniting is set when it was
     * not already set, so a repeat call while one is in flight starts another. Nothing happens
     * once init has finished. If posting throws, both flags are reset so a later login starts
     * over.
     */
    public void init(){
        try{
            Log.d(TAG, "init");
            if(!mInitFinished) {
                if(!mIniting){
                    mIniting = true;
                    doQuickSdkInit();
                }else{
                    doQuickSdkInit();
                }
            }
        }catch (Exception e){
            mIniting = false;
            mInitFinished = false;
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Returns the two flags as the strings "true" or "false" only when AppConfig reports channel
     * type 17; for any other channel the object is empty.
     */
    public JSONObject getScreenForVivo() {
        JSONObject jsonObject = new JSONObject();
        if (AppConfig.getInstance().getChannelType() == 17) {
            // Vivo
            boolean isAojiao = MainActivity.isVivoFeatureSupport(32, this);
            boolean isYuanjiao = MainActivity.isVivoFeatureSupport(8, this);

            try {
                jsonObject.put("vivo_aojiao", String.valueOf(isAojiao));
                jsonObject.put("vivo_yuanjiao", String.valueOf(isYuanjiao));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Looks up the static isFeatureSupport(int) method on android.util.FtFeature by reflection.
     * Any failure, such as the class being absent on this ROM, leaves the result false.
     */
    private static boolean isVivoFeatureSupport(int featureId, @NonNull Context context) {

        boolean isSupport = false;

        try {

            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");

            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE});

            isSupport = ((Boolean)isFeatureSupport.invoke(ftFeature, new Object[]{featureId})).booleanValue();

        } catch (Exception e) {
            ;
        }

        return isSupport;
    }

    /**
     * Reports the boolean from RomUtil.hasNotchScreen as the string "true" or "false" under the
     * key screenType.
     */
    public JSONObject getScreenType() {
        JSONObject jsonObject = new JSONObject();

        // is notchScreen
        boolean isNotch = RomUtil.hasNotchScreen(this);

        try {
            jsonObject.put("screenType", String.valueOf(isNotch));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * When the SDK supports the real-name function, starts the asynchronous call and waits on the
     * latch with no timeout until onFailed or onSuccess counts it down. On success with at least
     * one argument, the first argument is cast to JSONObject and returned. Otherwise the
     * previously stored dataJsonObject comes back. Unsupported channels get a single entry stating
     * that the function is not supported.
     */
    public JSONObject getRealNameMsg(){
        JSONObject jsonObject;

        if(Extend.getInstance().isFunctionSupported(Extend.REAL_NAME_INFO)) {
            // A fresh latch is created before the call so a latch already counted down by an
            // earlier lookup cannot let await return early.
            countDown = new CountDownLatch(1);
            Extend.getInstance().callFunctionWithParamsCallBack(this, Extend.REAL_NAME_INFO, new BaseCallBack() {
                @Override
                public void onFailed(Object... obj) {
                    countDown.countDown();
                }

                @Override
                public void onSuccess(Object... obj) {
                    // A success with no arguments still releases the waiting thread, but leaves
                    // dataJsonObject holding its previous value.
                    if (obj == null || obj.length <= 0) {
                        countDown.countDown();
                        return;
                    }
                    dataJsonObject = (JSONObject) obj[0];
                    countDown.countDown();
                }
            });

            try {
                // If the wait is interrupted, the error is only logged, and whatever
                // dataJsonObject holds at that moment is returned.
                countDown.await();
            }catch (Exception e){
                Log.e(TAG, "getRealNameMsg erro: "+ e.toString());
            }
            jsonObject = dataJsonObject;

        }else {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("该是否支持实名接口", "不支持");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Posts the SDK login to the UI thread and returns at once; the outcome is delivered to the
     * page by the LoginNotifier as a loginNotify message.
     */
    public void login(){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "do login");
                    User.getInstance().login(MainActivity.this);
                }
            });
        }catch (Exception e){
            CommonUtil.printThrowableInfo(e);
        }
    }

    public void logout(){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "do logout");
                    User.getInstance().logout(MainActivity.this);
                }
            });
        }catch (Exception e){
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Handles both the page's exit action and the back button; the process only ends later, in
     * ExitNotifier.onSuccess.
     */
    public void exit(){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "do exit");
                    // When the SDK reports that it shows its own exit dialog, Sdk.exit is called
                    // directly. Otherwise a local confirm dialog is shown, whose confirm button
                    // calls Sdk.exit and whose cancel button just closes it.
                    if(QuickSDK.getInstance().isShowExitDialog()) {
                        Sdk.getInstance().exit(MainActivity.this);
                    }else{
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("退出")
                                .setMessage("是否退出游戏?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Sdk.getInstance().exit(MainActivity.this);
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                    }
                }
            });
        }catch (Exception e){
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Always reports status "yes". The id sits under data.deviceId; a null id makes JSONObject.put
     * drop the key, so the page then receives an empty data object.
     */
    public JSONObject getDeviceIdMsg(){
        String did = Extend.getInstance().getDeviceID(this);
        JSONObject msg = new JSONObject();
        try {
            msg.put("status","yes");
            JSONObject data = new JSONObject();
            data.put("deviceId", did);
            msg.put("data", data);
        }catch (JSONException e){
            CommonUtil.printThrowableInfo(e);
        }
        Log.d(TAG,"getDeviceId == "+ msg.toString());
        return msg;
    }
    /**
     * Used for extend replies. The JSON text is placed inside a single-quoted string argument of
     * the page-named function, so the page must parse that string itself. The loadUrl call is
     * posted, so it runs on the WebView's UI thread whichever thread calls this.
     */
    private void callJsFunc(JSONObject jsonObject, String method){
        try{
            Log.d(TAG, "callJsFunc: " + method);
            mGameWebView.post(new Runnable() {
                @Override
                public void run() {
                    mGameWebView.loadUrl("javascript:" + method + "('" + jsonObject.toString() + "')");
                }
            });
        }catch (Exception e){
            Log.e(TAG, "调用JS方法出现异常：" + e.toString());
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Every action message goes through here. Base64 with NO_WRAP produces a single line without
     * quotes, so the payload cannot end the single-quoted argument early, and CallbackFromAndroid
     * must Base64-decode it before parsing. Posts are queued in call order, so messages reach the
     * page in the order they were sent.
     */
    private void callJsFunc(JSONObject jsonObject){
        try{
            Log.d(TAG, "callJsFunc" + "： " + jsonObject.optString("action"));
            mGameWebView.post(new Runnable() {
                @Override
                public void run() {
                    String dataDe = Base64.encodeToString(jsonObject.toString().getBytes(),Base64.NO_WRAP);
                    mGameWebView.loadUrl("javascript:CallbackFromAndroid('" + dataDe + "')");
                }
            });
        }catch (Exception e){
            Log.e(TAG, "调用JS方法出现异常：" + e.toString());
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Copies the role and order fields into GameRoleInfo and OrderInfo and starts payment through
     * Payment. The result comes back through the PayNotifier as a payNotify message carrying the
     * cpOrderNo.
     */
    private void qkPay(String serverId,String serverName,String gameRoleId,String gameRoleName
            ,String gameUserLevel,String vipLevel,String gameBalance
            ,String partyName,String cpOrderNo
            ,String goodsId,String goodsName,int count,double amount
            ,String extrasParams,String callbackUrl){
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleID(gameRoleId);
        gameRoleInfo.setGameRoleName(gameRoleName);
        gameRoleInfo.setGameUserLevel(gameUserLevel);
        gameRoleInfo.setVipLevel(vipLevel);
        gameRoleInfo.setGameBalance(gameBalance);
        gameRoleInfo.setPartyName(partyName);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderNo);
        orderInfo.setGoodsID(goodsId);
        orderInfo.setGoodsName(goodsName);
        orderInfo.setCount(count);
        orderInfo.setAmount(amount);
        orderInfo.setExtrasParams(extrasParams);
        orderInfo.setCallbackUrl(callbackUrl);
        Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
    }

    /**
     * Requires both a "roleInfo" and an "orderInfo" object; if either is missing, getJSONObject
     * throws, the exception is logged, and no payment starts. Most role fields are read from
     * orderInfo, and only partyName comes from roleInfo.
     */
    public void pay(JSONObject jsonObject){
        try {
            final JSONObject gameRoleInfo = jsonObject.getJSONObject("roleInfo");
            final JSONObject payServerInfo = jsonObject.getJSONObject("orderInfo");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "do pay");
                    int count = 0;
                    try {
                        // optInt coerces numeric strings, so "count":"2" gives 2, and a missing or
                        // non-numeric count gives 0.
                        count = payServerInfo.optInt("count");
                    }catch (Exception e){//转换异常
                    }
                    double amount = 0;
                    try {
                        // optDouble returns NaN rather than 0 when "amount" is missing or not
                        // numeric; "6.00" as a string gives 6.0.
                        amount = payServerInfo.optDouble("amount");
                    }catch (Exception e){
                    }
                    // The page's keys are renamed on the way in: userRoleId, userRoleName,
                    // userLevel and userRoleBalance fill the role ID, name, level and balance, and
                    // productName becomes the goods name.
                    qkPay(payServerInfo.optString("serverId")
                            , payServerInfo.optString("serverName")
                            , payServerInfo.optString("userRoleId")
                            , payServerInfo.optString("userRoleName")
                            , payServerInfo.optString("userLevel")
                            , payServerInfo.optString("vipLevel")
                            , payServerInfo.optString("userRoleBalance")
                            , gameRoleInfo.optString("partyName")
                            , payServerInfo.optString("cpOrderNo")
                            , payServerInfo.optString("goodsId")
                            , payServerInfo.optString("productName")
                            , count
                            , amount
                            , payServerInfo.optString("extrasParams")
                            , payServerInfo.optString("callbackUrl"));
                }
            });
        }catch (Exception e){
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Builds a full GameRoleInfo from the strings and reports it through User; isCreateRole tells
     * the SDK whether this report is a newly created role.
     */
    public void qkSetGameRoleInfo(Boolean isCreateRole,String serverId,String serverName,String gameRoleId,String gameRoleName
            ,String gameUserLevel,String vipLevel,String gameBalance,String partyName,String roleCreateTime
            ,String partyId,String gameRoleGender,String gameRolePower,String partyRoleId
            ,String partyRoleName,String professionId,String profession,String friendlist){
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleID(gameRoleId);
        gameRoleInfo.setGameRoleName(gameRoleName);
        gameRoleInfo.setGameUserLevel(gameUserLevel);
        gameRoleInfo.setVipLevel(vipLevel);
        gameRoleInfo.setGameBalance(gameBalance);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(roleCreateTime);
        gameRoleInfo.setPartyId(partyId);
        gameRoleInfo.setGameRoleGender(gameRoleGender);
        gameRoleInfo.setGameRolePower(gameRolePower);
        gameRoleInfo.setPartyRoleId(partyRoleId);
        gameRoleInfo.setPartyRoleName(partyRoleName);
        gameRoleInfo.setProfessionId(professionId);
        gameRoleInfo.setProfession(profession);
        gameRoleInfo.setFriendlist(friendlist);
        User.getInstance().setGameRoleInfo(this, gameRoleInfo, isCreateRole);
    }

    /**
     * The page's updateRole data is read with opt getters, so missing keys become empty strings,
     * and a missing isCreateRole becomes false. The level key here is "userRoleLevel", whereas pay
     * reads "userLevel".
     */
    public void setGameRoleInfo(JSONObject gameRoleInfo){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "do setGameRoleInfo");
                    qkSetGameRoleInfo(gameRoleInfo.optBoolean("isCreateRole")
                            ,gameRoleInfo.optString("serverId")
                            ,gameRoleInfo.optString("serverName")
                            ,gameRoleInfo.optString("userRoleId")
                            ,gameRoleInfo.optString("userRoleName")
                            ,gameRoleInfo.optString("userRoleLevel")
                            ,gameRoleInfo.optString("vipLevel")
                            ,gameRoleInfo.optString("userRoleBalance")
                            ,gameRoleInfo.optString("partyName")
                            ,gameRoleInfo.optString("roleCreateTime")
                            ,gameRoleInfo.optString("partyId")
                            ,gameRoleInfo.optString("gameRoleGender")
                            ,gameRoleInfo.optString("gameRolePower")
                            ,gameRoleInfo.optString("partyRoleId")
                            ,gameRoleInfo.optString("partyRoleName")
                            ,gameRoleInfo.optString("professionId")
                            ,gameRoleInfo.optString("profession")
                            ,gameRoleInfo.optString("friendlist"));
                }
            });
        }catch (Exception e){
            CommonUtil.printThrowableInfo(e);
        }
    }

    /**
     * Registers every SDK notifier in one chain. It is called once from onCreate before the page
     * loads, so callbacks exist before any SDK call can be made. Each handler that reports to the
     * page builds an {action, data} envelope and sends it through CallbackFromAndroid.
     */
    private void setNotifiers(){
        Log.d(TAG, "setNotifiers");
        //init Notifier
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.d(TAG, "init failed msg:" + msg + ",trace:" + trace);
                        // Uses the same monitor as the login branch of callAndroidFunction, so a
                        // login flagged there is either seen here or sees the updated flags
                        // afterwards.
                        synchronized (MainActivity.this) {
                            if(mNeedRetryLogin) {
                                Log.d(TAG, "init failed...retry login");
                                mNeedRetryLogin = false;
                                // The pending login is issued even though init failed; the flags
                                // are then cleared, so the next login from the page starts a new
                                // init.
                                login();
                            }
                            mIniting = false;
                            mInitFinished = false;
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "init success");
                        synchronized (MainActivity.this) {
                            if(mNeedRetryLogin) {
                                Log.d(TAG, "init success...retry login");
                                mNeedRetryLogin = false;
                                login();
                            }
                            mIniting = false;
                            // mInitFinished becomes true only after any pending login has been
                            // posted, and inside the lock, so a concurrent login request cannot
                            // also call login() for the same attempt.
                            mInitFinished = true;
                        }
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "switch account cancel");
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.d(TAG, "switch account failed");
                    }

                    // Only a successful account switch reaches the page, as switchAccountNotify
                    // with the same uid, username and token fields as a login; cancel and failure
                    // are only logged.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "switch account success");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "switchAccountNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", true);
                            jsonObject.put("uid", userInfo.getUID());
                            jsonObject.put("username", userInfo.getUserName());
                            jsonObject.put("token", userInfo.getToken());

                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "login cancel");
                        // Every login outcome clears the retry flag, so a later init callback
                        // cannot issue a second login for a request already answered.
                        mNeedRetryLogin = false;
                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "loginNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                            // status_key lets the page tell a cancelled login ("cancel") apart
                            // from a failed one ("failed"), since both carry status false.
                            jsonObject.put("status_key", REQ_CANCEL);

                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.d(TAG, "login failed msg:" + msg + ",trace:" + trace);
                        mNeedRetryLogin = false;

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "loginNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                            jsonObject.put("status_key", REQ_FAILED);
                            // The SDK's message and trace are merged into one string, for example
                            // "msg:timeout,trace:..." for msg "timeout".
                            jsonObject.put("message", "msg:" + msg + ",trace:" + trace);

                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(TAG, "login success");
                        mNeedRetryLogin = false;

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "loginNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", true);
                            jsonObject.put("uid", userInfo.getUID());
                            jsonObject.put("username", userInfo.getUserName());
                            jsonObject.put("token", userInfo.getToken());

                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    // A logout failure is reported with status false and the merged message, and a
                    // success with status true and no other fields.
                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.d(TAG, "lgout failed msg:" + msg + ",trace:" + trace);

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "logoutNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                            jsonObject.put("message", "msg:" + msg + ",trace:" + trace);
                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "lgout success");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "logoutNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", true);
                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    // A payment cancel is reported with status false, status_key "cancel" and the
                    // game's order number, so the page can match it to the order it started.
                    @Override
                    public void onCancel(String cpOrderNo) {
                        Log.d(TAG, "pay cancel");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "payNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                            jsonObject.put("status_key", REQ_CANCEL);
                            jsonObject.put("cpOrderNo", cpOrderNo);
                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }

                    @Override
                    public void onFailed(String cpOrderNo, String msg, String trace) {
                        Log.d(TAG, "pay failed msg:" + msg + ",trace:" + trace);

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "payNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                            jsonObject.put("status_key", REQ_FAILED);
                            jsonObject.put("cpOrderNo", cpOrderNo);
                            jsonObject.put("message", "msg:" + msg + ",trace:" + trace);

                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }

                    @Override
                    public void onSuccess(String channelOrderNo, String cpOrderNo, String extraParam) {
                        Log.d(TAG, "pay success");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "payNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", true);
                            jsonObject.put("cpOrderNo", cpOrderNo);
                            jsonObject.put("channelOrderNo", channelOrderNo);
                            // The page must read the key exactly as spelled here, "extarsParams",
                            // to get the extra parameter back.
                            jsonObject.put("extarsParams", extraParam);
                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        callJsFunc(data);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    // An exit failure is only logged; the page gets no exitNotify and the process
                    // keeps running.
                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.d(TAG, "exit failed msg:" + msg + ",trace:" + trace);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "exit success");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "exitNotify");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status", true);
                            data.put("data", jsonObject);
                        } catch (JSONException e) {
                            CommonUtil.printThrowableInfo(e);
                        }
                        // exitNotify is queued for the page, then the activity finishes and
                        // System.exit(0) ends the whole process.
                        callJsFunc(data);
                        finish();
                        System.exit(0);
                    }
                });
    }


    /**
     * requestWindowFeature has to come before setContentView, and cachedFilesJs is filled before
     * initWebViews so the first script request can be served from assets. With an empty H5GameUrl,
     * only a toast is shown: no notifiers are registered, no WebView is set up, and mGameWebView
     * stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "requestWindowFeature(Window.FEATURE_NO_TITLE)");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate 20210803 1");
        Sdk.getInstance().onCreate(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = this;
        cachedFilesJs.put(mainJSKey, mainJSUrl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //挖孔屏
        changeScreen();
        //虚拟按键
        setHideVirtualKey(getWindow());
        setContentView(getResourceId("activity_main", "layout"));
        mSplashImageView = findViewById(getResourceId("iv_last_splash", "id"));
        // The splash drawable comes from the launching intent's "id" extra, falling back to the
        // drawable named splash_img_0 (0 if that name does not exist).
        int splashImg =  this.getIntent().getIntExtra("id",  getResources().getIdentifier("splash_img_0", "drawable", getPackageName()));
        mSplashImageView.setBackgroundResource(splashImg);
        mBar = findViewById(getResourceId("myProgressBar", "id"));

        mUrl = AppConfig.getInstance().getConfigValue("H5GameUrl");
        Log.d(TAG, "onCreate url:" + mUrl);

        if(TextUtils.isEmpty(mUrl)){
            Toast.makeText(this, "H5游戏的url为空，请配置", Toast.LENGTH_LONG).show();
        }else {
            setNotifiers();
            initWebViews();

            // Whenever the system bars change visibility, for example after the player swipes them
            // in, the hiding flags are applied again.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    setHideVirtualKey(getWindow());
                }
            });
        }

    }

    private boolean hasNeedPermissions;
    /**
     * Request code used by doRequestPermissionsWork, so onRequestPermissionsResult handles only
     * its own request.
     */
    private static final int PERMISSIONS_REQUEST_ID = 9999;
    private static final String REQ_CANCEL = "cancel";
    private static final String REQ_FAILED = "failed";

    /**
     * The grant results are not examined: whether the player allows or denies, the page is sent
     * doRequestPermission and SDK init starts. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, " onRequestPermissionsResult requestCode:" + requestCode);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ID:

            {
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("action","doRequestPermission");
                    callJsFunc(jsonObject);

                } catch (Exception e){
                    Log.d(TAG, " doRequestPermission Exception");

                }

                init();
            }
            break;

        }
    }

    /**
     * True only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are already granted.
     */
    private boolean judgeRequestPermissions() {
        final int checkReadPhonePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        final int checkWritePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.d(TAG,"checkReadPhonePermission:"+checkReadPhonePermission);
        Log.d(TAG,"checkWritePermission:"+checkWritePermission);
        if (checkReadPhonePermission == PackageManager.PERMISSION_GRANTED
                &&checkWritePermission ==PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Decides whether init starts now or after a permission dialog. With both permissions already
     * granted, it sends doRequestPermission and starts init whatever status is. Otherwise "true"
     * shows the dialog and "false" skips it. Any exception takes the same path as the skip.
     */
    private void doRequestPermissionsWork() {
        try {
            boolean flag = judgeRequestPermissions();

            Log.d(TAG, "doRequestPermissionsWork  flag="+flag);
            if (flag) {
                Log.d(TAG, "doRequestPermissionsWork  flag=true");

                    Log.d(TAG, "doRequestPermissionsWork  status: " + status);
                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("action","doRequestPermission");
                        callJsFunc(jsonObject);
                    } catch (Exception e){
                        Log.d(TAG, " doRequestPermission Exception");
                    }

                    init();

            } else if (status.equals("true") ) {
                Log.d(TAG, "doRequestPermissionsWork status.equals(\"true\")");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mIniting is set before the dialog appears, so a login arriving while it
                        // is open is only flagged and is later served by the init that
                        // onRequestPermissionsResult starts.
                        mIniting  = true;
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSIONS_REQUEST_ID);
                    }
                });
            } else if(status.equals("false")) {
                // With status "false", the page is told the permission step is done and init
                // starts without asking for the missing permissions.
                Log.d(TAG, "doRequestPermissionsWork status.equals(\"false\")");

                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("action","doRequestPermission");
                    callJsFunc(jsonObject);
                } catch (Exception e){
                    Log.d(TAG, " doRequestPermission Exception");

                }
                init();
            }
        } catch (Exception e) {
            Log.d(TAG, "doRequestPermissionsWork Exception e:" + e.getMessage());

            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("action","doRequestPermission");
                callJsFunc(jsonObject);
            } catch (Exception ee){
                Log.d(TAG, " doRequestPermission Exception");
            }
            init();
        }
    }

    /**
     * 隐藏虚拟按键
     */
    public void setHideVirtualKey(Window window){
        int uiOptions;
        // From API 19 the sticky immersive flag lets swiped-in bars hide again on their own; older
        // releases fall back to low-profile mode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }else{
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onBackPressed() {
        // The back button never closes the activity directly; it goes through the same exit flow
        // as the page's exit action.
        exit();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // The page is notified before the SDK and the WebView resume. This also runs on first
        // start, while the page may still be loading.
        JSONObject data = new JSONObject();
        try {
            data.put("action", "onResume");
            data.put("data",new JSONObject());
        } catch (JSONException e) {
            CommonUtil.printThrowableInfo(e);
        }
        callJsFunc(data);

        Sdk.getInstance().onResume(this);
        // The null check covers the empty-URL case, where no WebView was initialised; callJsFunc
        // above is inside a try block, so its failure in that case is caught and logged.
        if(mGameWebView != null) {
            mGameWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        Sdk.getInstance().onPause(this);
        if(mGameWebView != null) {
            mGameWebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

        JSONObject data = new JSONObject();
        try {
            data.put("action", "onStop");
            data.put("data",new JSONObject());
        } catch (JSONException e) {
            CommonUtil.printThrowableInfo(e);
        }
        // The onStop message is only posted to the WebView queue; the SDK's onStop is called right
        // after, without waiting for the page to handle it.
        callJsFunc(data);

        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Only the SDK is told about destruction; the WebView itself is not destroyed here.
        Sdk.getInstance().onDestroy(this);

    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Passes the new intent on to the SDK so channel SDKs that are relaunched through intents
        // can handle it.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is handed to the SDK.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
