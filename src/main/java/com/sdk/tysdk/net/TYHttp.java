/*
 * Encodes a string map as an application/x-www-form-urlencoded body and queues a PostRequest with
 * it on a shared pool, so Post returns before any network work starts.
 */
package com.sdk.tysdk.net;

import com.sdk.tysdk.interfaces.onNetListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 表单 POST，在后台线程执行，结果经 onNetListener 回调（回调在后台线程）。
 */
public final class TYHttp {

    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, so concurrent
     * posts do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void Post(String url, Map<String, String> params, onNetListener listener) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair but the first, in map iteration order; for
                // example {a: "x y", b: null} gives a=x+y&b=.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        EXECUTOR.execute(new PostRequest(url, body.toString(), listener));
    }
}
