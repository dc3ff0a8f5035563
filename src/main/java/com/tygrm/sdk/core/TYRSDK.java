/*
 * Lazily creates one shared instance under a class lock; its logout handler clears the shared
 * token and both message counters, logs, then calls TYSDKManager.GoOut.
 */
package com.tygrm.sdk.core;

import com.sdk.tysdk.TYSDKManager;
import com.tygrm.sdk.TYRL;

public final class TYRSDK {

    private static TYRSDK instance;

    public static synchronized TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    /**
     * 子SDK登录失效, 聚合层的登录状态一并清除, 并通知游戏已退出登录
     */
    public void setSubSDKLogout() {
        TRCore.tianyuyou_token = null;
        TRCore.gamecirclemessage = 0;
        TRCore.tastmessage = 0;
        TYRL.e("sub sdk logout");
        TYSDKManager.GoOut();
    }
}
