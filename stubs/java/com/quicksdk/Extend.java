/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.RealNameInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    /** The real-name query: answered with the TY SDK's real-name info. */
    public static final int REAL_NAME_INFO = 105;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        // Only the real-name query counts as supported in this stub, while QuickSDK answers per
        // channel.
        return funcType == REAL_NAME_INFO;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... params) {
        RealNameInfo info = funcType == REAL_NAME_INFO ? TYSDKManager.getInstance().getRealNameInfo() : null;
        if (info == null) {
            callBack.onFailed("不支持或未登录");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("realName", info.getName());
            json.put("idCard", info.getIdentity());
            json.put("isRealName", info.getIdentity().length() > 0);
            callBack.onSuccess(json);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
