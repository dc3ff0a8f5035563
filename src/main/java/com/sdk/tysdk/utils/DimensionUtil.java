/*
 * Converts dp to pixels and reads screen size from the context's display metrics.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

public final class DimensionUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 25 dp at density 1.5 gives 37.5 + 0.5 = 38 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 当前方向下的屏幕高度(px)
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前方向下的屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
