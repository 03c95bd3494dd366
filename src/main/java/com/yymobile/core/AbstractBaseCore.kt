package com.yymobile.core

import com.google.protobuf.nano.MessageNano
import com.yymobile.core.ent.EntProtocolService
import io.reactivex.Observable

abstract class AbstractBaseCore : IBaseCore {
    open fun onEventBind() {}

    open fun onEventUnBind() {}

    /**
     * Sends [req] to the ent protocol service; the answer is parsed into a new [respType]. A failed
     * request ends the Observable with its error.
     */
    fun <T : MessageNano> sendEntRequest(respType: Class<T>, req: MessageNano): Observable<T> =
        Observable.fromCallable {
            MessageNano.mergeFrom(respType.getDeclaredConstructor().newInstance(), EntProtocolService.send(MessageNano.toByteArray(req)))
        }
}
