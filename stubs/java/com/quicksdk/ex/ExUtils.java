/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
    public static void printThrowableInfo(Throwable throwable) {
        Log.e("quicksdk", Log.getStackTraceString(throwable));
    }
}
