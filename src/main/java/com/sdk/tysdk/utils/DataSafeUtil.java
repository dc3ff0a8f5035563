/*
 * Builds the request signature and records the timestamp used for it in the static code field.
 */
package com.sdk.tysdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：api_token = md5(type + code + clientKey)（小写十六进制），
 * code 为签名所用的时间戳（毫秒），随请求一起发送供服务器校验。
 */
public final class DataSafeUtil {

    public static String code = "";

    public static String getApiToken(String type, long time, String clientKey) {
        // code is overwritten on each call, so it must be read after getApiToken for the same
        // request. E.g. type "a", time 5 and key "k" hash the text "a5k".
        code = String.valueOf(time);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((type + code + clientKey).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
