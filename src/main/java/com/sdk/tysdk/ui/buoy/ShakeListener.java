package com.sdk.tysdk.ui.buoy;

import android.content.Context;

import com.sdk.tysdk.utils.SensorManagerHelper;

/**
 * 摇一摇: 由 utils.SensorManagerHelper 检测 (ShakeListener.OnShakeListener 即其 OnShakeListener)
 */
public class ShakeListener extends SensorManagerHelper {

    public ShakeListener(Context context) {
        super(context);
    }
}
