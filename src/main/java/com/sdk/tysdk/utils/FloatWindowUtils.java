/*
 * Keeps at most one floating ball in static fields: openFloatWindow closes any previous one,
 * attaches a new view through a FloatWindowManager and records both, and closeFloatWindow detaches
 * and clears them. A shake helper created once on the application context toggles whichever ball
 * is current, and it is kept across open and close until stop() drops it.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.view.View;

import com.sdk.tysdk.interfaces.NotifyFloatListener;
import com.sdk.tysdk.ui.FloatWindowManager;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYAppService;

/**
 * 悬浮球: 打开、关闭、摇一摇显示/隐藏
 */
public final class FloatWindowUtils {

    public static FloatWindowManager mFloatWindowManager;
    private static FloatWindowView sWindowView;
    private static SensorManagerHelper sShakeHelper;

    public static void openFloatWindow(final Activity activity) {
        closeFloatWindow();
        final FloatWindowView windowView = FloatWindowView.getInstance(activity);
        windowView.setVisibility(View.VISIBLE);
        final FloatWindowManager manager = new FloatWindowManager(activity, activity.getWindowManager());
        manager.addWindowView(windowView);
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isShowLayout() is true; otherwise the manager's messages
                // are cleared and the image reset before Dialogs.showFloatLayout runs.
                if (windowView.isShowLayout()) return;
                manager.clearAllMessage();
                windowView.setImageResource();
                Dialogs.showFloatLayout(activity);
            }
        }, new NotifyFloatListener() {
            @Override
            public void notifyFloat() {
                manager.notifyFloat();
            }
        });
        sWindowView = windowView;
        mFloatWindowManager = manager;

        // Created only once; the listener reads sWindowView and mFloatWindowManager when a shake
        // arrives, so after close it does nothing and after reopen it acts on the new ball.
        if (sShakeHelper == null) {
            sShakeHelper = new SensorManagerHelper(activity.getApplicationContext());
            sShakeHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    if (!TYAppService.iscanshake || sWindowView == null) return;
                    boolean shown = sWindowView.getVisibility() == View.VISIBLE;
                    sWindowView.setVisibility(shown ? View.GONE : View.VISIBLE);
                    // Only when the ball turns visible is the manager's notifyFloat called.
                    if (!shown && mFloatWindowManager != null) mFloatWindowManager.notifyFloat();
                }
            });
        }
    }

    public static void closeFloatWindow() {
        if (mFloatWindowManager != null) {
            mFloatWindowManager.clearAllMessage();
            if (mFloatWindowManager.isAddedWindow()) {
                mFloatWindowManager.removeWindowView(sWindowView);
            }
        }
        mFloatWindowManager = null;
        sWindowView = null;
    }

    /**
     * 停止摇一摇监听
     */
    public static void stop() {
        if (sShakeHelper != null) {
            sShakeHelper.stop();
            sShakeHelper = null;
        }
    }

    /**
     * 悬浮球是否停在屏幕左侧
     */
    public static boolean isLeftDirection() {
        // With no ball open this reports left.
        return mFloatWindowManager == null || mFloatWindowManager.isLeftOrRight();
    }
}
