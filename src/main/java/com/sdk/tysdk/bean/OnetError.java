/*
 * Network error that adds the request url to the inherited code and msg. The getters and setters
 * wrap ErrorMsg's public fields, so both access paths see the same values.
 */
package com.sdk.tysdk.bean;

/**
 * 网络请求错误；界面层会把它当作 ErrorMsg 读取 code 和 msg
 */
public class OnetError extends ErrorMsg {
    private String url;

    public OnetError() {
    }

    public OnetError(int code, String msg, String url) {
        super(code, msg);
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The url is included so logged errors show which request failed.
        return "OnetError{code=" + code + ", msg='" + msg + "', url='" + url + "'}";
    }
}
