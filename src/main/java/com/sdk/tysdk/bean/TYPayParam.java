/*
 * Order parameters sent by the game. isEmpty tells them apart from other JSON that parses into
 * this class, and getPayUrl builds the query string for web payment. Each string is URL-encoded in
 * UTF-8.
 */
package com.sdk.tysdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 游戏下单参数
 */
public class TYPayParam implements Serializable {
    public String roleid;
    public String serverid;
    public String productname;
    public String productdesc;
    public String attach;
    public String remark;
    /**
     * Boxed Double, so null marks an unset amount and isEmpty can test for it.
     */
    public Double money;

    /**
     * 不是支付参数（例如网页参数 TYWebParam 的 json）时为 true
     */
    public boolean isEmpty() {
        // productdesc and remark are not checked, so an object holding only those still counts as
        // empty.
        return money == null && TextUtils.isEmpty(roleid) && TextUtils.isEmpty(serverid)
                && TextUtils.isEmpty(productname) && TextUtils.isEmpty(attach);
    }

    /**
     * 网页支付时拼在 paygame 地址后的参数
     */
    public String getPayUrl() {
        // For example, roleid "r 1" with money 6.0 gives "?roleid=r+1&...&money=6.0"; money is
        // appended unencoded.
        return "?roleid=" + encode(roleid) + "&serverid=" + encode(serverid)
                + "&productname=" + encode(productname) + "&productdesc=" + encode(productdesc)
                + "&attach=" + encode(attach) + "&remark=" + encode(remark) + "&money=" + money;
    }

    private static String encode(String value) {
        // A null field becomes an empty value, as in "remark=".
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback to the raw value is not reached in
            // practice.
            return value;
        }
    }

    @Override
    public String toString() {
        return "TYPayParam{roleid='" + roleid + "', serverid='" + serverid + "', productname='" + productname
                + "', productdesc='" + productdesc + "', attach='" + attach + "', remark='" + remark
                + "', money=" + money + '}';
    }
}
