/*
 * Provides a WebView that overlays a centred animated loading indicator, hands that overlay to a
 * ReWebChomeClient, and relays page titles and file-chooser requests to listeners set after
 * construction. The chrome client calls back into this view through the two
 * OpenFileChooserCallBack methods. Each of them stores the callback it receives and then passes
 * both stored callbacks, the single-Uri one and the Uri-array one, to the OnWebOpenFileCB
 * listener.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sdk.tysdk.interfaces.OnWebOpenFileCB;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

public final class ProgressWebView extends WebView implements ReWebChomeClient.OpenFileChooserCallBack {

    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2; // 启动拍照activity的requestCode
    private static final int REQUEST_CODE_PICK_IMAGE = 0; // 启动相册activity
    public ValueCallback<Uri> mUploadMsg = null; // android 5.0以下时调用来获去回调的参数
    public ValueCallback<Uri[]> mUploadMsg5Plus = null; // 为5.0以上时调用来获去回调的参数
    ReWebChomeClient.OnTitleGet mOnTitleGet;
    OnWebOpenFileCB mOnWebOpenFileCB;


    public Intent mSourceIntent;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The indicator is 40dp square, converted to pixels for this device, and sits inside a
        // container that fills the web view.
        int width = DimensionUtil.dip2px(context, 40);
        RelativeLayout loadingContainer = new RelativeLayout(context);
        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingContainer.setLayoutParams(l);

        GifView gifView = new GifView(context);
        gifView.setMovieResource(Ry.raw.tysdkn_processbar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        gifView.setLayoutParams(params);
        // The rule is added after setLayoutParams, but on the same params object, so centring
        // still applies when addView uses those params.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        loadingContainer.addView(gifView, params);
        addView(loadingContainer);
        // The anonymous listener reads mOnTitleGet at each call, so a listener set later through
        // setOnTitleGet still receives titles; while none is set, titles are dropped.
        ReWebChomeClient webChromeClient = new ReWebChomeClient(this, null, loadingContainer, new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {
                if (mOnTitleGet != null) {
                    mOnTitleGet.get(title);
                }
            }
        });

        setWebChromeClient(webChromeClient);
        WebSettings webSettings = getSettings();
        // Zoom support together with the built-in controls allows pages to be zoomed by pinch and
        // by on-screen controls.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }


    private Context context;
    private Activity activity;

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setOnTitleGet(ReWebChomeClient.OnTitleGet onTitleGet) {
        this.mOnTitleGet = onTitleGet;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        if (mOnWebOpenFileCB != null) {
            // Request code 0 is passed on both paths. mUploadMsg5Plus here is whatever the last
            // showFileChooserCallBack stored, and may be null.
            mOnWebOpenFileCB.onOpen(uploadMsg, mUploadMsg5Plus, REQUEST_CODE_PICK_IMAGE, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMsg5Plus = filePathCallback;
        if (mOnWebOpenFileCB != null) {
            // No accept type reaches this path, so an empty string is forwarded.
            mOnWebOpenFileCB.onOpen(mUploadMsg, filePathCallback, REQUEST_CODE_PICK_IMAGE, "");
        }
    }

    public void setWebViewOpenFile(OnWebOpenFileCB mOnWebOpenFileCB) {
        this.mOnWebOpenFileCB = mOnWebOpenFileCB;
    }
}
