/*
 * Loads a URL into a ProgressWebView set up for the SDK's web pages and wires page events back to
 * the host. init builds a map of SDK and session headers, enables JavaScript, turns off caching,
 * registers a JS bridge named Tyysdkapp and copies the page title into titletv. It also routes
 * every link through its own WebViewClient before loading the start URL. A JS callback of type 2
 * asks the host to close the page through OnWBClose.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.util.HashMap;
import java.util.Map;

/*
 * web 交互管理器
 * */
public class WebHandler {

    private Activity mActivity;

    private ProgressWebView mWebView;

    private TextView titletv;

    private String url;
    private String token;

    private OnWBClose onWBClose;

    public WebHandler(Activity mActivity, ProgressWebView mWebView, String url, TextView titletv, String token, OnWBClose onWBClose) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
        this.titletv = titletv;
        this.url = url;
        this.onWBClose = onWBClose;
        this.token = token;
        init();
    }

    private void init() {
        // The map is built once and captured by the WebViewClient below, so later navigations
        // resend these same values even if the preference or flags change afterwards.
        final Map<String, String> extraHeaders = new HashMap<>();
        boolean isShowQuikLogin = PreferencesUtils.getisShowQuikLogin(mActivity);
        // Booleans travel as the strings "1" or "0".
        extraHeaders.put("isautologin", isShowQuikLogin ? 1 + "" : 0 + "");
        extraHeaders.put("sdkversion", "v5.1.1");
        // String concatenation turns a null token into the text "null" rather than leaving it
        // empty.
        extraHeaders.put("token", token + "");
        extraHeaders.put("appid", TYAppService.appid + "");
        extraHeaders.put("agentid", TYAppService.agentid + "");
        extraHeaders.put("clientId", TYAppService.clientId + "");
        extraHeaders.put("clientKey", TYAppService.clientKey + "");
        extraHeaders.put("switchuser", (TYSDKManager.sSwitchUserCallBack == null ? 0 : 1) + "");
        extraHeaders.put("istest", 0 + "");
        extraHeaders.put("island", (AppUtils.isLand(mActivity) ? 1 : 0) + "");

        mWebView.setContext(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        TYWebViewJS mWebViewJS = new TYWebViewJS(mWebView, mActivity, new OnJSCallBack() {
            @Override
            public void onWebBack() {

            }

            @Override
            public void onCallBack(JSCallBackBean back) {
                // Only type 2 has an effect, and only when a close listener was supplied; other
                // types are ignored.
                if (back.type == 2 && onWBClose != null) {
                    onWBClose.onClose();
                }
            }

            @Override
            public void jump(String id, String params) {

            }
        });
        mWebView.addJavascriptInterface(mWebViewJS, "Tyysdkapp");
        mWebView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {
                titletv.setText(title + "");
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //执行重新加载, SDK 的请求头只发给本页所在的主机
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebHandler.this.url).getHost())) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's own loading, because the explicit loadUrl
                // above has already been issued.
                return true;
            }
        });
        String userAgent = mWebView.getSettings().getUserAgentString();
        // The marker and token go into the user agent as well, so they reach the server even on
        // requests that carry no extra headers.
        mWebView.getSettings().setUserAgentString(userAgent + ";tianyuyou_logininfo;" + "tysdk:" + "v5.1.1" + ";token=" + token);
        mWebView.loadUrl(url, extraHeaders);
        LG.e("oprnUrl", url);
    }

    public interface OnWBClose {
        void onClose();
    }
}
