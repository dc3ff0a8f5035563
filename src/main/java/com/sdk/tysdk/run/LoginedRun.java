/*
 * Delivers a login result: run looks up the real-name info from the SDK manager and passes it,
 * with the login parameters, to the listener's loginSuccess.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

/**
 * 登录后进入SDK的逻辑
 */
public final class LoginedRun implements Runnable{
    private LoginSucParam param;
    private OnLoginListener loginlistener;


    private Activity mActivity;


    public LoginedRun(Activity activity, LoginSucParam param,
                      OnLoginListener loginlistener) {
        this.mActivity = activity;
        this.param = param;

        this.loginlistener = loginlistener;
    }


    @Override
    public void run() {


        Log.w("TYYSDK", "LoginedRun  : run()");
        RealNameInfo realInfo = null;
        // Without an activity the lookup is skipped and the listener receives a null real-name
        // info; with a null listener, run only logs.
        if(mActivity != null){
            realInfo = TYSDKManager.getInstance().getRealNameInfo();

        }

        if (loginlistener != null) {
            loginlistener.loginSuccess(param, realInfo);
        }

    }

}
