/*
 * Stores downloaded image bytes in the app cache directory under tysdk_img and decodes them back
 * on request, keyed by an MD5 file name per url so the same url maps to the same file.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网络图片的本地文件缓存 (应用缓存目录下, 文件名为 url 的 md5)
 */
public final class BitmapCache {

    private static final String DIR = "tysdk_img";

    public Bitmap getBitmapFromLocal(String url, Context context) {
        if (context == null || url == null) return null;
        File file = file(context, url);
        // A missing file returns null, as do a null context or url.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void saveToLocal(String url, byte[] data, Context context) {
        if (context == null || url == null) return;
        File file = file(context, url);
        // The directory is created on first save; an existing file for the url is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LG.e("BitmapCache", "save " + url + " : " + e);
        }
    }

    private static File file(Context context, String url) {
        return new File(new File(context.getCacheDir(), DIR), md5(url));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // %032x left-pads with zeros so the name is 32 hex digits; the hashCode fallback only
            // runs if MD5 or UTF-8 is unavailable.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(s.hashCode());
        }
    }
}
