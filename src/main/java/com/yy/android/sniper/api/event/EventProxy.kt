package com.yy.android.sniper.api.event

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the generated binders: bindEvent subscribes [mProjectConsumer] to the app's bus and
 * [mPluginConsumer] to a plugin's bus, which hand each event to the matching consume method.
 */
abstract class EventProxy<T> : EventBinder<T> {
    protected val invoke = AtomicBoolean(false)
    protected var target: T? = null
    protected val mSniperDisposableList = CompositeDisposable()
    protected val mProjectConsumer = Consumer<Any> { projectEventConsume(it) }
    protected val mPluginConsumer = Consumer<Any> { pluginEventConsume(it) }

    abstract fun projectEventConsume(event: Any?)

    open fun pluginEventConsume(event: Any?) {}

    override fun unBindEvent() {
        mSniperDisposableList.clear()
        target = null
        invoke.set(false)
    }
}
