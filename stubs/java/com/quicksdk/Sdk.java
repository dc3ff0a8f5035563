/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.utility.AppConfig;

public class Sdk {
    private static final Sdk instance = new Sdk();
    private boolean pluginsRegistered;

    public static Sdk getInstance() {
        return instance;
    }

    /** Registers the plug-ins that quicksdk.xml names ("plugins", comma separated), then reports. */
    public void init(Activity activity, String productCode, String productKey) {
        String plugins = AppConfig.getInstance().getConfigValue("plugins");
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
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void onCreate(Activity activity) {
        AppConfig.getInstance().init(activity);
    }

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
