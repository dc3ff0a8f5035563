/*
 * Bridges WebView chrome events to the screen and the caller: page progress drives a progress bar
 * and loading view, titles go to an OnTitleGet listener, and every file-chooser request, whatever
 * its signature, is handed to an OpenFileChooserCallBack. The progress bar, loading view and title
 * listener may be null; the chooser callback must not be, since it is called unchecked.
 */
package com.sdk.tysdk.utils.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 加载进度、网页标题和网页里的文件选择
 */
public class ReWebChomeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    private ProgressBar mProgressBar;
    private View mLoadingView;
    private OnTitleGet mOnTitleGet;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, ProgressBar progressBar,
                            View loadingView, OnTitleGet onTitleGet) {
        this.mOpenFileChooserCallBack = openFileChooserCallBack;
        this.mProgressBar = progressBar;
        this.mLoadingView = loadingView;
        this.mOnTitleGet = onTitleGet;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Both views hide only at exactly 100 and reappear for any lower value, so a new page
            // load shows them again.
            mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mOnTitleGet != null) {
            mOnTitleGet.get(title);
        }
    }

    // Android 3.0 以下
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Forwards with an empty accept type, so the callback sees "" rather than null.
        openFileChooser(uploadMsg, "");
    }

    // Android 3.0 - 4.0
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    // Android 4.1 - 4.4
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped; only the upload callback and accept type reach the
        // callback.
        openFileChooser(uploadMsg, acceptType);
    }

    // Android 5.0 起
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView the chooser is handled here, so the callback owner must
        // eventually call onReceiveValue, with null to cancel, or the page cannot open another
        // chooser.
        return true;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    public interface OnTitleGet {
        void get(String title);
    }
}
