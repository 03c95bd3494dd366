package com.yy.android.sniper.annotation.inject

/**
 * Marks a bus event handler. A handler with sync = true runs on the posting thread, the others on
 * the main thread.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent(val sync: Boolean = false)
