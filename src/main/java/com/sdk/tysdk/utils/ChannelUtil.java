/*
 * Reads a text entry such as META-INF/gamechannel straight out of the installed APK zip and
 * memoizes it per entry path.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写入 APK 的 META-INF 文件（如 META-INF/gamechannel）的内容。
 */
public final class ChannelUtil {

    /* 外部指定的渠道（agent），不为空时覆盖渠道号 */
    public static String agentId;

    /**
     * Cache keyed by entry path; getChannel is synchronized, so concurrent callers share one read.
     */
    private static final Map<String, String> sChannels = new HashMap<>();

    public static synchronized String getChannel(Context context, String entryPath) {
        String channel = sChannels.get(entryPath);
        if (channel != null) {
            return channel;
        }
        // An absent entry or a read error leaves "", which is cached as well, so the APK is opened
        // at most once per path.
        channel = "";
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = apk.getEntry(entryPath);
            if (entry != null) {
                InputStream in = apk.getInputStream(entry);
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[256];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
                // The bytes are decoded as UTF-8 and trimmed, so a trailing newline in the entry
                // is dropped.
                channel = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            }
            apk.close();
        } catch (Exception e) {
            Log.e("TYYSDK", "读取渠道失败: " + e);
        }
        sChannels.put(entryPath, channel);
        return channel;
    }
}
