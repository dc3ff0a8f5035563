/*
 * Uploads local images one after another. Each file is decoded downscaled, turned into a string by
 * AppUtils, recycled and sent with NetHandler.upload, and the next file starts only from that
 * upload's callback. The chain shares mPaths, mUrls and mError, and it ends by handing mUrls and
 * the error flag to OnLoad once the index passes the last path.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张本地图片依次上传 (NetHandler.upload), 全部结束后按顺序回调图片地址
 */
public class MultiPhotoUploadHandle {
    private static final int MAX_SIDE = 1280; // 上传前缩小, 避免大图占满内存

    private OnLoad mOnLoad;
    private List<String> mPaths;
    private final List<String> mUrls = new ArrayList<>();
    private boolean mError;

    public MultiPhotoUploadHandle(Activity activity, OnLoad onLoad) {
        mOnLoad = onLoad;
    }

    // 须在主线程调用, 回调也在主线程
    public void uploadAll(List<String> paths) {
        // Copies the list so later changes by the caller do not affect the running chain, and
        // resets the shared state for this run.
        mPaths = new ArrayList<>(paths);
        mUrls.clear();
        mError = false;
        uploadNext(0);
    }

    private void uploadNext(final int index) {
        // An empty list reaches here at once: onLoaded gets an empty list and false.
        if (index >= mPaths.size()) {
            mOnLoad.onLoaded(mUrls, mError);
            return;
        }
        Bitmap bitmap = decode(mPaths.get(index));
        // An undecodable file is skipped, so mUrls can be shorter than the paths and indices no
        // longer line up; mError tells the caller.
        if (bitmap == null) {
            mError = true;
            uploadNext(index + 1);
            return;
        }
        String base64 = AppUtils.Bitmap2StrByBase64(bitmap);
        // Only the encoded string is needed from here on, so the bitmap is freed before waiting on
        // the upload.
        bitmap.recycle();
        NetHandler.upload(base64, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                IMG img = (IMG) result;
                if (img != null && img.fileurl != null) {
                    mUrls.add(img.fileurl);
                } else {
                    mError = true;
                }
                uploadNext(index + 1);
            }

            @Override
            public <T> void onInitFail(T result) {
                mError = true;
                uploadNext(index + 1);
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample until the longer side fits: 4000x3000 goes 4000, 2000, 1000, giving
        // sample 4 and about 1000x750.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
