/*
 * Event carrying image addresses as one string plus a start position. getImags turns the string
 * into a list and accepts either a JSON array or comma-separated addresses.
 */
package com.sdk.tysdk.event;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class OpenImagsEvent {
    public String images;
    public int position;

    public OpenImagsEvent(String images, int position) {
        this.images = images;
        this.position = position;
    }

    /** 图片地址: JSON 数组, 或用逗号分隔的地址 */
    public ArrayList<String> getImags() {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty input returns an empty list, never null.
        if (TextUtils.isEmpty(images)) {
            return list;
        }
        String s = images.trim();
        // A leading bracket after trimming selects JSON; on a parse error the list keeps only the
        // entries added before the failure.
        if (s.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        // Blank pieces are dropped and each kept piece is trimmed, so " a, ,b " gives [a, b].
        for (String url : s.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }
}
