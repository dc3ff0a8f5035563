/*
 * Plugin entry point: it registers a SetGameRolePlugin with the SDK plugin manager under
 * PluginNode.SET_GAME_ROLE.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;

public class Manager implements IPluginInit{

	public static final String TAG = "plugin.qkfx";

	@Override
	public void registerPlugins(PluginManager manager) {
		Log.d(TAG, "registerPlugins");
		manager.registerPlugin(PluginNode.SET_GAME_ROLE,new SetGameRolePlugin());
	}
	
}
