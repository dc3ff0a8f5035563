package com.sdk.tysdk.utils;

import android.util.Log;

import com.sdk.tysdk.TYSDKManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 常量。服务器地址来自 assets/tysdk.properties 的 TYY_BASE_URL，
 * 系统属性 tysdk.base_url 优先（测试或启动脚本指向本机替身服务器的端口）。
 */
public final class Config {

    public static final String SETTINGS_ASSET = "tysdk.properties";

    /* 服务器根地址，接口为 TYY_BASE_URL + "/index.php?action=...&appid=" + TYY_BASE_APPID */
    public static String TYY_BASE_URL = readBaseUrl();

    /* 平台分配给 SDK 的 appid（地址栏参数，不是游戏的 TY_APPID） */
    public static final String TYY_BASE_APPID = "1";

    /* 请求参数 data 的 AES-128 密钥（16 字节） */
    public static final String AES_KEY = "tYsVc4n8MsLoEn46";

    /**
     * tysdk.base_url wins when non-empty. Otherwise the asset is read, and TYSDKManager.sActivity
     * must already be set when Config first loads. Any failure is only logged and leaves p empty,
     * so the URL is null.
     */
    private static String readBaseUrl() {
        String url = System.getProperty("tysdk.base_url");
        if (url != null && url.length() > 0) {
            return url;
        }
        Properties p = new Properties();
        try {
            InputStream in = TYSDKManager.sActivity.getAssets().open(SETTINGS_ASSET);
            p.load(in);
            in.close();
        } catch (Exception e) {
            Log.e("TYYSDK", "读取 " + SETTINGS_ASSET + " 失败: " + e);
        }
        return p.getProperty("TYY_BASE_URL");
    }
}
