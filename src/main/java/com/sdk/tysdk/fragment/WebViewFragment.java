/*
 * Shows a web page inside the SDK's fragment flow. It loads the URL from its arguments, with the
 * pay parameter's URL appended when one is given, and sends a set of SDK request headers. Each
 * navigation is routed: app-scheme links go to other apps through intents, and other links are
 * reloaded by the WebView itself so headers can be attached. Two stacks, the URLs this class
 * reloads and the titles the page reports, are popped together on back to restore the header
 * title. The JavaScript bridge registered as "Tyysdkapp" calls back into onCallBack, jump and
 * onWebBack.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.handle.WebOpenFIleHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
     * 网页 展示
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF implements OnJSCallBack{

    public static final String TAG = WebViewFragment.class.getSimpleName();

    private String url;
    /**
     * Appends the current time in milliseconds to TAG, so calls made in different milliseconds
     * give different tags.
     */
    public static String tag(){
        return TAG+System.currentTimeMillis();
    }

    public ProgressWebView mWebView;
    TextView mLeftTitle;

    private String title;
    /**
     * Gets a new entry for every title the page reports, while urls only grows when
     * shouldOverrideUrlLoading reloads a URL itself, so the two lists can differ in length.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();

    private TYWebViewJS mWebViewJS;
    private View mFunc;
    private ImageView mFunc_icon;
    private TextView mFunc_text;
    private TYPayParam mParam;

    /**
     * Arguments travel in the Bundle that onCreateView reads back; the listener goes to the
     * constructor instead.
     */
    public static WebViewFragment newInstance(String url, String title, OnFragJumpListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        WebViewFragment fragment = new WebViewFragment(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When a pay parameter is given, onCreateView appends its pay URL to url and initData switches
     * to the cached, DOM-storage settings.
     */
    public static WebViewFragment newInstance(String url, String title, TYPayParam param, OnFragJumpListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        bundle.putSerializable("param",param);
        WebViewFragment fragment = new WebViewFragment(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A constructor with an argument, which is why the class suppresses the ValidFragment lint
     * check.
     */
    public  WebViewFragment(OnFragJumpListener listener){
        super(listener);
    }

    @SuppressLint("ShowToast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The "" defaults turn a missing title or url into an empty string rather than null.
        title = bundle.getString("title","");
        url = bundle.getString("url","");
        mParam = (TYPayParam) bundle.getSerializable("param");
        if (mParam!=null){
            // Plain string concatenation with no separator added, so base "a/" and pay URL "b"
            // load "a/b".
            url+= mParam.getPayUrl();
        }
        View view = inflater.inflate(Ry.layout.tysdkn_webview_f, null, false);
        // initView must run first, because initData uses mWebView and mLeftTitle, which initView
        // binds.
        initView(view);
        initData();
        // Makes the root consume taps on empty areas instead of letting them reach views below
        // this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both stacks are emptied on every hide or show, and showing again calls initData, which
        // reloads the start URL and sets up the settings, bridge and client again.
        titles.clear();
        urls.clear();
        if (!hidden){
            initData();
        }
    }

    private void initView(View contentView) {
        contentView.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: with WebView history and a tracked URL it calls onBack and pops
                // both stacks; with history but no tracked URL it posts ClosAllEvent; with no
                // history it just calls onBack.
                if (mWebView.canGoBack()){
                    if (urls.size()>0){
                        onBack();
                        urls.remove(urls.size()-1);
                        if (titles.size()>0){
                            titles.remove(titles.size()-1);
                            // After the pop, the new last title belongs to the page now shown, so
                            // it becomes the header text.
                            if (titles.size()>0){
                                mLeftTitle.setText(titles.get(titles.size()-1));
                            }
                        }
                    }else {
                        TYEvent.getDefault().post(new ClosAllEvent());
                    }
                }else {
                    onBack();
                }
            }
        });

        mFunc_icon = contentView.findViewById(Ry.id.tysdkn_webview_icon);
        mFunc_text = contentView.findViewById(Ry.id.tysdkn_webview_func_text);
        mFunc = contentView.findViewById(Ry.id.tysdkn_webview_func);
        mLeftTitle = contentView.findViewById(Ry.id.tysdk_center_user_views_title);
        mWebView = contentView.findViewById(Ry.id.tysdk_userinfo_progressweb);

        contentView.findViewById(Ry.id.tysdkn_webview_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the page to run its own webviewmuneclick function; nothing happens if the
                // view is not bound yet.
                if (mWebView!=null)
                    mWebView.loadUrl("javascript: webviewmuneclick()");

            }
        });
        mLeftTitle.setText(title);
    }


    /**
     * Returns true only when it stepped back inside the WebView. A null view, no history, an empty
     * urls stack or any exception all give false, leaving the back press unhandled here.
     */
    public boolean webBack() {
        if (mWebView==null){
            return false;
        }
        try {
            if (mWebView.canGoBack()){
                if (urls.size()>0){
                    mWebView.goBack();
                    urls.remove(urls.size()-1);
                    if (titles.size()>0){
                        titles.remove(titles.size()-1);
                        if (titles.size()>0){
                            mLeftTitle.setText(titles.get(titles.size()-1));
                        }
                    }
                    return true;
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Empty, so the layout does not change on rotation.
     */
    @Override
    void onScreenOrientationChange(boolean isLand)   {
    }



    private void initData() {
        // Final because the WebViewClient below reuses it and, for wx.tenpay.com pages, overwrites
        // its Referer entry.
        final Map<String, String> extraHeaders = new HashMap<String, String>();

        boolean isShowQuikLogin = PreferencesUtils.getisShowQuikLogin(getActivity());
        // Sent as "1" when quick login should be shown, otherwise "0".
        int isauto = isShowQuikLogin ?1:0;
        extraHeaders.put("isautologin", isauto  +"");
        extraHeaders.put("sdkversion", "v5.1.1");
        extraHeaders.put("token", TYAppService.token +"");
        extraHeaders.put("appid", TYAppService.appid +"");
        extraHeaders.put("agentid", TYAppService.agentid +"");
        extraHeaders.put("clientId", TYAppService.clientId +"");
        extraHeaders.put("clientKey", TYAppService.clientKey +"");
        // "1" when a switch-user callback is registered with TYSDKManager, "0" when it is null.
        extraHeaders.put("switchuser", (TYSDKManager.sSwitchUserCallBack==null?0:1)+"");
        extraHeaders.put("istest", 0 +"");
        extraHeaders.put("island", (AppUtils.isLand(getActivity()) ?1:0)+"");
        extraHeaders.put("Referer", "http://webpay.example");


        mWebView.setContext(getActivity());

        mWebView.getSettings().setJavaScriptEnabled(true);
        //自动加载
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        if (mParam!=null) {
            // Pay flows get an app cache of 1024*1024*20 = 20,971,520 bytes, DOM storage and
            // default caching; other pages use LOAD_NO_CACHE, so they are always fetched from the
            // network.
            mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The bridge gets this fragment as its OnJSCallBack, which is how page scripts reach
        // onCallBack, jump and onWebBack.
        mWebViewJS = new TYWebViewJS(mWebView,getActivity(), mParam , this);
        mWebView.addJavascriptInterface(mWebViewJS, "Tyysdkapp");
        mWebView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {

                mLeftTitle.setText(""+title);
                // The "" + title concatenation turns a null title into the text "null" rather than
                // failing.
                titles.add(""+title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.startsWith("weixin://")){//微信支付
                    // 判断手机是否安装了微信
                    try {
                        // Opens the app only once, until a new wx.tenpay.com page resets the flag.
                        // If startActivity throws because nothing can handle the link, a message
                        // is shown instead. Returning true keeps the WebView from trying to load
                        // the scheme itself.
                        if (!weixinLaunched) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            weixinLaunched = true;
                        }

                    }catch (Exception e){
                        show("该手机没有安装微信");
                    }
                    return true;

                }else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                    // A failed launch is ignored, and true is still returned, so the page stays
                    // where it is.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                if (url.startsWith("intent://")){

                    try {
                        String path = url;
                        Intent intent = Intent.parseUri(path,Intent.URI_INTENT_SCHEME);

                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        //可以设置Intent的选择器为空
                        intent.setSelector(null);
                        startActivityForResult(intent, -1);
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (!url.startsWith("http") && !url.startsWith("https") ) {//不是以http开头
                    // Any other non-http scheme is loaded in the WebView with the full SDK headers
                    // and pushed onto urls.
                    view.loadUrl(url,extraHeaders);
                    urls.add(url);
                    return true;
                }else if (url.contains("wx.tenpay.com")) {
                    weixinLaunched = false; // 新的微信支付页, 可再拉起一次微信

                    String referer = "http://webpay.example";
                    // On these three Android release strings, the first such URL is wrapped in a
                    // one-line HTML page whose script redirects to it. The base URL is set to the
                    // referer value, so the redirect comes from that origin. Later visits return
                    // false and the WebView loads the URL normally.
                    if( "4.4.3".equals(Build.VERSION.RELEASE)
                            || "4.4.4".equals(Build.VERSION.RELEASE)
                            || "6.0.1".equals(Build.VERSION.RELEASE)){
                        if (firstVisitWXH5PayUrl){
                            String html = "<script>window.location.href=\"" + url+ "\";</script>";
                            //用一个新网页加载要要用微信的URL
                            view.loadDataWithBaseURL(referer, html, "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        return false;
                    }

                    // Other releases reload the pay page with only the Referer header; the shared
                    // map gets the same value it was given at the start.
                    Map<String,String> header = new HashMap<>(1);
                    extraHeaders.put("Referer",referer);
                    header.put("Referer",referer);
                    view.loadUrl(url,header);
                    return true;
                } else{
                    //其他URI. SDK 的请求头只发给本页所在的主机
                    view.loadUrl(url, TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewFragment.this.url).getHost())
                            ? extraHeaders : new HashMap<String, String>());
                    urls.add(url);
                    return true;
                }
            }
        });
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Set before the first loadUrl, so the very first request already carries the SDK marker
        // and token.
        mWebView.getSettings().setUserAgentString(userAgentString+";tianyuyou_logininfo;tysdk:v5.1.1;token="+
                TYAppService.token);
        // Only this first load sends the initial headers; later navigations get theirs from the
        // client above.
        mWebView.loadUrl(url , extraHeaders);
        LG.e("oprnUrl",url);
        Log.w("mWebView"," url : "+url);
        mWebView.setWebViewOpenFile(new WebOpenFIleHandler(getActivity()));
    }

    /**
     * Both flags start with the Java defaults shown; firstVisitWXH5PayUrl is never set back to
     * true in this class.
     */
    boolean weixinLaunched;
    boolean firstVisitWXH5PayUrl = true;

    @Override
    public void onCallBack(JSCallBackBean bean) {
        // Only type 1 is handled; any other type is ignored.
        if (bean.type==1){
            WebViewFuncEvent event = bean.mEvent;
            boolean isShow = event.isShow;
            if (isShow){
                final String func = event.func;
                final String text = event.text;
                final String icon_url = event.icon_url;


                if (getActivity()!=null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mFunc.setVisibility(View.VISIBLE);
                            mFunc_text.setText(""+text);
                            if (!TextUtils.isEmpty(icon_url))
                                HttpUtils.onNetAcition(mFunc_icon,icon_url, 2);
                        }
                    });


                // Set straight away, outside the posted Runnable. A click runs the page function
                // with text as a quoted argument, so func "share" and text "Go" give "javascript:
                // share('Go')". An empty func does nothing.
                mFunc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(func)){
                            mWebView.loadUrl("javascript: "+func+"('"+text+"')");
                        }
                    }
                });
            }else {
                if (getActivity()!=null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // INVISIBLE keeps the button's layout space. Clearing the listener and
                            // text drops the last function and label.
                            mFunc.setVisibility(View.INVISIBLE);
                            mFunc.setOnClickListener(null);
                            mFunc_text.setText("");
                        }
                    });

            }

        }
    }


    @Override
    public void jump(String action, String actionparam) {
        Log.w("WebViewFragment","action : "+action+"          actionparam :   "+actionparam);
        // Passes the page's action on to the base class's onJump with a null first argument.
        onJump(null,action,actionparam);
    }


    @Override
    public void onWebBack() {
        onBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disables the bridge and JavaScript first, so a page still running stops reaching this
        // fragment, then clears url.
        if (mWebViewJS!=null)
            mWebViewJS.disabled = true;
        if (mWebView!=null)
            mWebView.getSettings().setJavaScriptEnabled(false);
        url = "";
        if (mWebView != null){
            // The WebView is destroyed on the thread running onDestroy, after the zoom-controls
            // timeout rather than at once; the Runnable keeps its own reference to mWebView.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.destroy();
                }
            },timeout);
        }
    }

}
