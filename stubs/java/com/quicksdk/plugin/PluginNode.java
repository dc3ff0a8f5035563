/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.plugin;

/** A plug-in registered at a node; SET_GAME_ROLE plug-ins get (Activity, GameRoleInfo, Boolean isCreate). */
public abstract class PluginNode {
    public static final String SET_GAME_ROLE = "setGameRole";

    public abstract void callPlugin(Object... args);
}
