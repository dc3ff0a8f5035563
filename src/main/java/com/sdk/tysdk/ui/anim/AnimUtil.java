/*
 * Builds view animations; each call returns a fresh spinner rotation.
 */
package com.sdk.tysdk.ui.anim;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtil {

    /**
     * 绕中心无限匀速旋转 (加载中)
     */
    public static Animation rotaAnimation() {
        RotateAnimation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps each turn at constant speed; the default interpolator would
        // slow at every 360-degree boundary.
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }
}
