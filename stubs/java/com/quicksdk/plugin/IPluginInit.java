/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager manager);
}
