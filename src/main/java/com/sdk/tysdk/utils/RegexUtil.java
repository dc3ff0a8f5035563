/*
 * Returns true only when every character of a non-empty string encodes in GB2312 as two bytes,
 * high byte 0xB0–0xF7 and low byte 0xA1–0xFE; null or empty gives false.
 */
package com.sdk.tysdk.utils;

import java.nio.charset.Charset;

public final class RegexUtil {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * 是否全部是 GB2312 汉字区(0xB0A1-0xF7FE)里的字
     */
    public static boolean isGB2312(String str) {
        if (str == null || str.length() == 0) return false;
        for (int i = 0; i < str.length(); i++) {
            byte[] b = String.valueOf(str.charAt(i)).getBytes(GB2312);
            if (b.length != 2) return false;
            int hi = b[0] & 0xff, lo = b[1] & 0xff;
            if (hi < 0xB0 || hi > 0xF7 || lo < 0xA1 || lo > 0xFE) return false;
        }
        return true;
    }
}
