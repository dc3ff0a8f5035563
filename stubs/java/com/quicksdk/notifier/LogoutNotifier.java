/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String msg, String trace);
}
