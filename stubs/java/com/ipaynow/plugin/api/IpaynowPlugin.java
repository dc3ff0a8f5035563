/* Stand-in for the IPayNow (现在支付) plug-in, package com.ipaynow.plugin (outside code no registry serves): only the members this app calls. */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * A billing service: no payment can be made through this stand-in, so every order answers unpaid
 * (respCode "02", cancelled) to the result receiver; "00" only after a test's own setTestPaid(true).
 */
public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static boolean testPaid;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public void unCkeckEnvironment() {
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payInfo) {
        final ReceivePayResult r = receiver;
        final ResponseParams params = new ResponseParams();
        params.respCode = testPaid ? "00" : "02";
        params.respMsg = testPaid ? "" : "未支付";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.onIpaynowTransResult(params);
            }
        });
    }
}
