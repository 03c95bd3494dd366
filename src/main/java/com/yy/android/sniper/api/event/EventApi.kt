package com.yy.android.sniper.api.event

import java.util.concurrent.ConcurrentHashMap

/**
 * The buses of the loaded plugins, each under the plugin's name.
 */
object EventApi {
    private val pluginBuses = ConcurrentHashMap<String, Any>()

    /**
     * Called by a plugin when it is loaded, to make its bus reachable under [name].
     */
    fun putPluginBus(name: String, bus: Any) {
        pluginBuses[name] = bus
    }

    fun getPluginBus(name: String): Any? = pluginBuses[name]
}
