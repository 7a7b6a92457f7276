/*
 * Keeps one shared registry that maps plugin names to their wrappers. The LinkedHashMap keeps the
 * order in which names were first registered, and getPluginWrapperCollection exposes that order.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Process-wide registry of the loaded plugins by name, in load order.
 */
public class PluginManager {
    protected static PluginManager _instance = new PluginManager();

    /**
     * Registering a name a second time replaces its wrapper but keeps the name at its first
     * position in the order.
     */
    protected LinkedHashMap<String, ChannelPluginWrapper> pluginWrappers = new LinkedHashMap<>();

    public static PluginManager getInstance() {
        return _instance;
    }

    public boolean exist(String name) {
        return pluginWrappers.containsKey(name);
    }

    public void registerPluginWrapper(String name, ChannelPluginWrapper wrapper) {
        pluginWrappers.put(name, wrapper);
    }

    /**
     * Null when no plugin of that name is registered.
     */
    public ChannelPluginWrapper getPluginWrapper(String name) {
        return pluginWrappers.get(name);
    }

    public ChannelPlugin getPlugin(String name) {
        ChannelPluginWrapper wrapper = getPluginWrapper(name);
        // Returns null for an unknown name instead of failing.
        return wrapper == null ? null : wrapper.getPlugin();
    }

    public Collection<ChannelPluginWrapper> getPluginWrapperCollection() {
        // Returns a live view of the map, so later registrations also appear in it.
        return pluginWrappers.values();
    }
}
