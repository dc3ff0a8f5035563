/*
 * Plugin hook for role reporting: when the third argument says the role was just created, it shows
 * an AlertDialog on the UI thread of the activity passed first.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.plugin.PluginNode;

/**
 * 上报角色时, 新建的角色弹出公告: 新角色暂时无法进行游戏
 */
public class SetGameRolePlugin extends PluginNode {

	@Override
	public void callPlugin(Object... args) {
		final Activity activity = (Activity) args[0];
		boolean isCreateRole = (Boolean) args[2];
		Log.d(Manager.TAG, "setGameRole isCreateRole:" + isCreateRole);
		if (isCreateRole) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog(activity).show();
				}
			});
		}
	}
}
