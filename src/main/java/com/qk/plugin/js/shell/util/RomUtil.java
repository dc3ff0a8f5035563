/*
 * Reports whether the activity's screen has a cutout. On Android P and later it checks the decor
 * view's root window insets, and on older systems it calls a device feature check by reflection.
 */
package com.qk.plugin.js.shell.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 机型相关判断
 */
public class RomUtil {

	/**
	 * 是否是刘海屏
	 */
	public static boolean hasNotchScreen(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
			// The root insets are null until the decor view is attached, so a call made before
			// then yields false.
			return insets != null && insets.getDisplayCutout() != null;
		}
		try {
			// vivo 刘海 0x20
			Class<?> ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
			Method method = ftFeature.getMethod("isFeatureSupport", int.class);
			return (Boolean) method.invoke(ftFeature, 0x20);
		} catch (Exception e) {
			// Any reflection failure, such as the class not being present, counts as no cutout.
			return false;
		}
	}
}
