/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.utility.AppConfig;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.SwitchAccountCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

/** The channel of this app is the TY SDK: init and exit are handed to TYSDKManager. */
public class Sdk {
    private static final Sdk instance = new Sdk();
    private boolean pluginsRegistered;

    public static Sdk getInstance() {
        return instance;
    }

    /** Registers the plug-ins that quicksdk.xml names ("plugins", comma separated), then inits the TY SDK. */
    public void init(final Activity activity, String productCode, String productKey) {
        AppConfig config = AppConfig.getInstance();
        String plugins = config.getConfigValue("plugins");
        if (plugins != null && !pluginsRegistered) {
            pluginsRegistered = true;
            for (String name : plugins.split(",")) {
                try {
                    IPluginInit plugin = (IPluginInit) Class.forName(name.trim()).newInstance();
                    plugin.registerPlugins(PluginManager.getInstance());
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                }
            }
        }
        TYParam param = new TYParam();
        param.TY_APPID = config.getConfigValue("ty_appid");
        param.TY_CLIENTID = config.getConfigValue("ty_clientid");
        param.TY_CLIENTKEY = config.getConfigValue("ty_clientkey");
        TYSDKManager.getInstance().setSwitchAccountListener(new SwitchAccountCallBack() {
            @Override
            public void onSwitchAccount() {
                User.getInstance().login(activity, true);
            }
        });
        TYSDKManager.getInstance().initSDK(activity, param, new InitSDKListener() {
            @Override
            public void onSuccess() {
                if (QuickSDK.getInstance().getInitNotifier() != null) {
                    QuickSDK.getInstance().getInitNotifier().onSuccess();
                }
            }
        });
    }

    /** TY's own exit dialog; leaving through it reports to the ExitNotifier. */
    public void exit(final Activity activity) {
        TYSDKManager.getInstance().LogOut(activity, new UserLoginOutFinishCallBack() {
            @Override
            public Activity LoginOut() {
                if (QuickSDK.getInstance().getExitNotifier() != null) {
                    QuickSDK.getInstance().getExitNotifier().onSuccess();
                }
                return activity;
            }
        });
    }

    public void onCreate(Activity activity) {
        AppConfig.getInstance().init(activity);
    }

    /**
     * This hook and the others below are empty in this stub, so no lifecycle event reaches any
     * channel SDK, while QuickSDK forwards each of them to the channel it wraps.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
