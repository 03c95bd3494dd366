package com.yy.android.sniper.api.event

/**
 * Subscribes a target's bus event handlers, and drops them again.
 */
interface EventBinder<T> {
    fun bindEvent(target: T)

    fun unBindEvent()
}
