/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.OnPaymentListener;

/** Orders go to the TY pay screen; its result reaches the PayNotifier. */
public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
        TYPayParam param = new TYPayParam();
        param.roleid = role.getGameRoleID();
        param.serverid = role.getServerID();
        param.productname = order.getGoodsName();
        param.productdesc = order.getCount() + "个" + order.getGoodsName();
        param.attach = order.getCpOrderID();
        param.remark = order.getExtrasParams();
        param.money = order.getAmount();
        TYSDKManager.getInstance().Pay(activity, param, new OnPaymentListener() {
            @Override
            public void paymentSuccess(String msg, Double money) {
                if (QuickSDK.getInstance().getPayNotifier() != null) {
                    QuickSDK.getInstance().getPayNotifier().onSuccess("", order.getCpOrderID(), order.getExtrasParams());
                }
            }

            @Override
            public void paymentError(String msg, Double money) {
                if (QuickSDK.getInstance().getPayNotifier() == null) {
                    return;
                }
                if ("取消支付".equals(msg)) {
                    QuickSDK.getInstance().getPayNotifier().onCancel(order.getCpOrderID());
                } else {
                    QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), msg, "");
                }
            }
        });
    }
}
