/*
 * Subscribes one UnionScenePacketCoreImpl to three event types on the default bus and hands each
 * event to its handler by type. Binding takes effect once until unBindEvent resets the invoke
 * flag.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

/**
 * Routes bus events to the @BusEvent handlers of a UnionScenePacketCoreImpl: the sync ones on the
 * posting thread, the others on the main thread.
 */
class `UnionScenePacketCoreImpl$$EventBinder` : EventProxy<UnionScenePacketCoreImpl>() {
    override fun bindEvent(target: UnionScenePacketCoreImpl) {
        // Only the first bindEvent since the last unBindEvent subscribes; later calls leave the
        // first target in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, false)
                    .subscribe(mProjectConsumer)
            )
            // This is the only subscription with mainThread true, so onLeaveChannel runs on the
            // main thread while the other two handlers run on whichever thread posts.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, false)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Drops any event that arrives after unBindEvent has reset the flag.
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target!!.onUpdateCurrentChannelInfo(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.onLeaveChannel(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target!!.onLoginSuccess(event)
            }
        }
    }
}
