package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Event bus: each posted event goes to the subscribers of its type. The app has one default bus;
 * a plugin makes a bus of its own.
 */
class RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()
    private val lastEvents = ConcurrentHashMap<Class<*>, Any>()

    /**
     * A null event is dropped.
     */
    fun post(event: Any?) {
        if (event != null) {
            lastEvents[event.javaClass] = event
            bus.onNext(event)
        }
    }

    /**
     * Events of [eventType], on the main thread when [mainThread] is true, else at once on the
     * posting thread. With [sticky], the last event of that type posted before subscribing comes
     * first.
     */
    fun <T> register(eventType: Class<T>, mainThread: Boolean, sticky: Boolean = false): Observable<T> {
        val events = Observable.defer {
            val last = lastEvents[eventType]
            if (sticky && last != null) bus.ofType(eventType).startWith(eventType.cast(last)) else bus.ofType(eventType)
        }
        return if (mainThread) events.observeOn(AndroidSchedulers.mainThread()) else events
    }

    companion object {
        private val default = RxBus()

        fun getDefault(): RxBus = default
    }
}
