// Stand-in for the sign-in service, which is not part of this program: signing in takes the uid
// it is given, with no account check.
package com.yy.mobile.bizmodel.login

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs

object LoginUtil {
    @Volatile private var uid = 0L

    fun isLogined(): Boolean = uid != 0L

    fun getUid(): Long = uid

    fun login(uid: Long) {
        this.uid = uid
        RxBus.getDefault().post(IAuthClient_onLoginSucceed_EventArgs())
    }

    fun logout() {
        uid = 0L
    }
}
