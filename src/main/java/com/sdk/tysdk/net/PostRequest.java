/*
 * Wraps a string body and a listener in an HttpRequest subclass. The constructor stores the body
 * as UTF-8 bytes in the inherited data field. Each overridden hook passes its result or error
 * unchanged to the listener. A null listener makes every hook skip the call, so the request still
 * runs but reports nothing.
 */
package com.sdk.tysdk.net;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.request.HttpRequest;
import com.sdk.tysdk.net.utils.NetTextUtils;

public class PostRequest extends HttpRequest {

    /**
     * May be null; every hook below checks it before use.
     */
    private onNetListener listener;

    public PostRequest(String httpUrl, String data, onNetListener listener) {

        super(httpUrl);
        // The body is converted once, at construction, and the string itself is not kept.
        this.data = NetTextUtils.getBytesUTF8(data);
        this.listener = listener;
    }

    @Override
    protected void afterParseJson(OnetBean netBean) {
        if (listener != null) {
            listener.afterParse(netBean);
        }
    }

    @Override
    protected void dataNull() {
        if (listener != null) {
            listener.getNull();
        }
    }

    @Override
    protected void parseError() {
        if (listener != null) {
            listener.parseError();
        }
    }

    @Override
    protected void getError(OnetError error) {
        if (listener != null) {
            listener.getError(error);
        }
    }

    @Override
    protected void getSuccess(String jsonData) {
        if (listener != null) {
            listener.getSuccess(jsonData);
        }
    }

    @Override
    protected void needLoginOverdue(OnetError error) {
        if (listener != null) {
            listener.needLoginOverdue(error);
        }
    }

    @Override
    protected void interfaceOverdue(OnetError error) {
        if (listener != null) {
            listener.interfaceOverdue(error);
        }
    }

    @Override
    protected void needBindPhone(OnetError error) {
        if (listener != null) {
            listener.needBindPhone(error);
        }
    }

}
