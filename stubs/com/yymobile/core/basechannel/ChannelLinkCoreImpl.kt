// Stand-in for the channel service, which is not part of this program: joining a channel only
// takes its top mic id and posts what the real service posts.
package com.yymobile.core.basechannel

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yymobile.core.AbstractBaseCore

@DartsRegister(dependent = IChannelLinkCore::class)
class ChannelLinkCoreImpl : AbstractBaseCore(), IChannelLinkCore {
    @Volatile override var currentTopMicId = 0L
        private set

    fun joinChannel(topMicId: Long) {
        currentTopMicId = topMicId
        RxBus.getDefault().post(IChannelLinkClient_onJoinChannelSuccess_EventArgs())
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs())
    }

    fun leaveChannel() {
        RxBus.getDefault().post(IChannelLinkClient_leaveCurrentChannel_EventArgs())
    }
}
