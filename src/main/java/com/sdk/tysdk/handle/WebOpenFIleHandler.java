/*
 * Answers a web page's file-chooser request. When the activity is a TYActivity, it passes both
 * callbacks, the request code and the MIME type to webGetFile. Otherwise it completes each
 * non-null callback with null, which tells the page that no file was picked instead of leaving the
 * request open.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.sdk.tysdk.interfaces.OnWebOpenFileCB;
import com.sdk.tysdk.ui.TYActivity;

public class WebOpenFIleHandler implements OnWebOpenFileCB {

    private Activity mActivity;

    public WebOpenFIleHandler(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onOpen(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, int requestCode, String mimeType) {
        if (mActivity != null) {
            if (mActivity instanceof TYActivity) {
                TYActivity mAct = (TYActivity) mActivity;
                mAct.webGetFile(uploadMsg, filePathCallback, requestCode, mimeType);
            } else {
                // A null value is the WebView's way of saying the chooser ended without a
                // selection.
                if (uploadMsg != null) {
                    uploadMsg.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            }
        } else {
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }
}
