// Stand-in for the ent protocol server, which is not part of this program. It answers the act
// status query from the act status that a run or a test sets here.
package com.yymobile.core.ent

import com.google.protobuf.nano.MessageNano
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusReq
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusResp

object EntProtocolService {
    /** The act status that the server answers with. */
    @Volatile var actStatus = ActStatusResp()

    /** When set, a request fails with it. */
    @Volatile var failure: Exception? = null

    fun send(request: ByteArray): ByteArray {
        MessageNano.mergeFrom(ActStatusReq(), request)
        failure?.let { throw it }
        return MessageNano.toByteArray(actStatus)
    }
}
