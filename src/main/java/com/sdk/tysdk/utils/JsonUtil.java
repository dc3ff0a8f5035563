/*
 * Converts between JSON and objects through one shared Gson instance, and reads single fields
 * without a bean class.
 */
package com.sdk.tysdk.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 解析失败返回 null
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // Any exception, including malformed JSON, is logged and turned into null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Log.e("TYYSDK", "parseJsonToBean " + clazz.getSimpleName() + " 失败: " + e.getMessage());
            return null;
        }
    }

    public static String parseBeanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * 取 JSON 对象中 key 的值：字符串、数字按原文返回，对象、数组返回其 JSON 文本；没有或无法解析时返回 ""
     */
    public static String getFieldValue(String json, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // Primitives come back as their text, e.g. {"n":1} gives "1"; objects and arrays as
            // their JSON. A non-object root throws and returns "".
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
