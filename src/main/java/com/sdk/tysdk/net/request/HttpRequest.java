/*
 * Runnable that performs one blocking form POST of the data bytes to a fixed URL and turns the
 * reply's JSON envelope into exactly one outcome callback for its subclass. A subclass fills data
 * before the request runs and implements the eight abstract hooks. run() does the network work,
 * parses the envelope with Gson, passes the whole body to afterParseJson, then dispatches on code.
 * Every hook runs on whichever thread executes run().
 */
package com.sdk.tysdk.net.request;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/*
 * 与服务器的约定（SDK 侧定义，替身服务器照此实现）：
 *
 * 请求：POST Config.TYY_BASE_URL + "/index.php?action=<接口名>&appid=" + Config.TYY_BASE_APPID
 *   Content-Type: application/x-www-form-urlencoded; charset=UTF-8
 *   表单字段（值 URLEncoder UTF-8 编码）：data, agentgame, agentgame1, agentgame2，上传头像时另有 uploadfile（Base64 图片，不加密）
 *   data = Base64(IV[16] + AES/CBC/PKCS5Padding(业务参数 JSON 的 UTF-8 字节))，
 *          密钥 Config.AES_KEY 的 UTF-8 字节（AES-128），IV 每次随机，Base64 为标准字母表、不换行（见 AES）
 *
 * 响应：HTTP 200，明文 JSON 外层 {"code":200,"msg":"ok","data":...}，code 可为数字或数字字符串
 *   HTTP 非 200 / 网络异常        -> getError(OnetError(HTTP 状态码或 -1, msg, url))
 *   不是 JSON 对象或没有 code      -> parseError()
 *   其余先 afterParseJson(外层)，再按 code：
 *   200 且 data 缺失/null/""       -> dataNull()
 *   200 且 data 为对象/数组/其他   -> getSuccess(data 的 JSON 文本；data 为字符串时传字符串本身)
 *   1001 登录过期                  -> needLoginOverdue(OnetError)
 *   1002 接口或版本过期            -> interfaceOverdue(OnetError)
 *   1003 需要绑定手机              -> needBindPhone(OnetError)
 *   其他（如 30000 充值限制、30001 需实名）-> getError(OnetError(code, msg, url))，code 原样传递
 */
public abstract class HttpRequest implements Runnable {

    private static final String TAG = "TYYSDK";
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_LOGIN_OVERDUE = 1001;
    public static final int CODE_INTERFACE_OVERDUE = 1002;
    public static final int CODE_NEED_BIND_PHONE = 1003;
    public static final int CODE_NET_ERROR = -1;

    private final String httpUrl;
    /**
     * Request body bytes; they must be set before run(), since writing a null array throws and is
     * reported as the generic network error.
     */
    protected byte[] data;

    public HttpRequest(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public void run() {
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
            // Allows 15 s to connect and 20 s per read; hitting either limit throws and ends in
            // the -1 branch below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, for example 500, goes to getError with that status as the
            // code, and the body is never read.
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                getError(new OnetError(status, "网络错误(" + status + ")", httpUrl));
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            conn.disconnect();
            // The whole body is buffered and decoded as UTF-8 before parsing.
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "请求失败 " + httpUrl + " : " + e);
            // Any failure between opening the connection and reading the reply, including timeouts
            // and unknown hosts, collapses into code -1 with a fixed message.
            getError(new OnetError(CODE_NET_ERROR, "网络连接失败，请检查网络", httpUrl));
            return;
        }

        int code;
        String msg;
        JsonElement dataElement;
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            // A missing code makes get return null and throw here, and a non-numeric string such
            // as "ok" fails getAsInt; both end in parseError. A string such as "200" parses to
            // 200.
            code = envelope.get("code").getAsInt();
            JsonElement msgElement = envelope.get("msg");
            // msg is optional: absent or JSON null becomes an empty string.
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            dataElement = envelope.get("data");
        } catch (Exception e) {
            Log.e(TAG, "解析失败 " + httpUrl + " : " + body);
            parseError();
            return;
        }
        // Runs for every parsed envelope, whatever the code, and before the outcome callback; the
        // body is parsed a second time into an OnetBean for it.
        afterParseJson(JsonUtil.parseJsonToBean(body, OnetBean.class));

        switch (code) {
            case CODE_SUCCESS:
                if (dataElement == null || dataElement.isJsonNull()) {
                    dataNull();
                } else if (dataElement.isJsonPrimitive() && dataElement.getAsJsonPrimitive().isString()) {
                    // String data is passed unquoted: {"code":200,"data":"abc"} gives
                    // getSuccess("abc"), while an empty string counts as no data.
                    String s = dataElement.getAsString();
                    if (s.length() == 0) {
                        dataNull();
                    } else {
                        getSuccess(s);
                    }
                } else {
                    // Objects, arrays, numbers and booleans are passed as JSON text; for example
                    // data {"a":1} yields the text {"a":1}.
                    getSuccess(dataElement.toString());
                }
                break;
            case CODE_LOGIN_OVERDUE:
                needLoginOverdue(new OnetError(code, msg, httpUrl));
                break;
            case CODE_INTERFACE_OVERDUE:
                interfaceOverdue(new OnetError(code, msg, httpUrl));
                break;
            case CODE_NEED_BIND_PHONE:
                needBindPhone(new OnetError(code, msg, httpUrl));
                break;
            default:
                getError(new OnetError(code, msg, httpUrl));
                break;
        }
    }

    protected abstract void afterParseJson(OnetBean netBean);

    protected abstract void dataNull();

    /**
     * Called for a body that is not a JSON object or lacks a usable code; afterParseJson is not
     * called in that case.
     */
    protected abstract void parseError();

    /**
     * Receives both transport failures (an HTTP status or -1) and unrecognised server codes, so
     * the code passed to OnetError tells them apart.
     */
    protected abstract void getError(OnetError error);

    protected abstract void getSuccess(String jsonData);

    protected abstract void needLoginOverdue(OnetError error);

    protected abstract void interfaceOverdue(OnetError error);

    protected abstract void needBindPhone(OnetError error);
}
