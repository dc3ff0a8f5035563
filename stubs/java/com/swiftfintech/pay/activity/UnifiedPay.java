/* Stand-in for the SwiftPass (威富通) pay SDK, package com.swiftfintech.pay (outside code no registry serves): only the members this app calls. */
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.MainApplication;

public class UnifiedPay {
    /** Ends the mini-program round trip; nothing was paid, so there is no result to pass on. */
    public static void sendTag(Activity activity) {
        MainApplication.MINI_PROGRAM_TAG = false;
    }
}
