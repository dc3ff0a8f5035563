/* Stand-in for the IPayNow (现在支付) plug-in, package com.ipaynow.plugin (outside code no registry serves): only the members this app calls. */
package com.ipaynow.plugin.log;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("ipaynow", msg);
    }
}
