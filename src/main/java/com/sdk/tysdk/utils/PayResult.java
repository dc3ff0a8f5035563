/*
 * Picks the resultStatus and result values out of a raw key={value};... string; a null input or
 * missing key leaves the field null.
 */
package com.sdk.tysdk.utils;

/**
 * 支付宝同步返回结果: resultStatus={9000};memo={...};result={...}
 */
public final class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    private static String value(String raw, String key) {
        String prefix = key + "={";
        int start;
        if (raw.startsWith(prefix)) {
            start = 0;
        } else {
            start = raw.indexOf(";" + prefix);
            if (start < 0) return null;
            start++;
        }
        start += prefix.length();
        // Example: for "resultStatus={9000};result={ok}" the status runs from index 14 to the "};"
        // at 18, giving "9000"; result has no "};" after it, so the last '}' ends it, giving "ok".
        int end = raw.indexOf("};", start);
        if (end < 0) end = raw.lastIndexOf('}');
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
