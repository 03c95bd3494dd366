package com.yymobile.core

import com.yymobile.core.basechannel.IChannelLinkCore
import java.util.ServiceLoader

/**
 * Hands out the cores. Each is created once, on its first request, from its registration: the
 * META-INF/services entry named after the interface that its @DartsRegister names.
 */
object ICoreManagerBase {
    private val cores = HashMap<Class<*>, IBaseCore>()

    @Synchronized
    fun <T : IBaseCore> getCore(cls: Class<T>): T =
        cls.cast(cores.getOrPut(cls) { ServiceLoader.load(cls, cls.classLoader).first() })

    fun getChannelLinkCore(): IChannelLinkCore = getCore(IChannelLinkCore::class.java)
}
