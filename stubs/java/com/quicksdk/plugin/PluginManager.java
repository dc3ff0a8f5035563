/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final HashMap<String, List<PluginNode>> plugins = new HashMap<String, List<PluginNode>>();

    public static PluginManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(String node, PluginNode plugin) {
        List<PluginNode> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<PluginNode>();
            plugins.put(node, list);
        }
        list.add(plugin);
    }

    public void callPlugin(String node, Object... args) {
        List<PluginNode> list;
        synchronized (this) {
            list = plugins.containsKey(node) ? new ArrayList<PluginNode>(plugins.get(node)) : new ArrayList<PluginNode>();
        }
        for (PluginNode plugin : list) {
            plugin.callPlugin(args);
        }
    }
}
