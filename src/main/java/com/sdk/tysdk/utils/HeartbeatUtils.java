/*
 * Runs a repeating heartbeat on a static Handler: openHeartbeat stores the interval in seconds and
 * schedules the shared Runnable, and the Runnable sends one heartbeat request and then reposts
 * itself. A heartbeat is only sent while a login token is present and the interval is positive.
 * closeHeartbeat stops the loop by removing the pending post.
 */
package com.sdk.tysdk.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;

/**
 * 心跳
 */

public class HeartbeatUtils {

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * run executes on that thread.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Interval in seconds, shared by every scheduled run; openHeartbeat overwrites it.
     */
    private static int heartbeat = 0;

    private static final Runnable run = new Runnable() {
        @Override
        public void run() {
            // Skips the request while no token is set, but still reschedules below, so a later
            // login is picked up on the next tick.
            if (!TextUtils.isEmpty(TYAppService.token) && heartbeat > 0) {

                // Both callbacks are empty, so a failed heartbeat does not change the schedule.
                NetHandler.sendHeartbeat(new NewNetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(OnetError error) {

                    }
                });
            }
            // Reschedules itself every time; with heartbeat = 30 the next tick comes 30 * 1000 =
            // 30000 ms later.
            mHandler.postDelayed(run, heartbeat * 1000);
        }
    };

    public static void openHeartbeat(int heartbeat) {
        HeartbeatUtils.heartbeat = heartbeat;
        // The first tick runs after only 10 ms; later ticks use the stored interval.
        if (mHandler != null && run != null)
            mHandler.postDelayed(run, 10);
    }

    public static void closeHeartbeat() {
        // removeCallbacks drops every pending post of run, which ends the self-rescheduling chain.
        if (mHandler != null && run != null)
            mHandler.removeCallbacks(run);
    }
}
