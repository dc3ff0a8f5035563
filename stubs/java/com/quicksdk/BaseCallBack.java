/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objs);

    void onFailed(Object... objs);
}
