/*
 * An init result callback: success delivers a NewInitSdkBean and failure an OnetError.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;

public interface NewSDKInitCallBack {
    void onInitSuccess(NewInitSdkBean sdkInitBean);
    void onInitFail(OnetError error);
}
