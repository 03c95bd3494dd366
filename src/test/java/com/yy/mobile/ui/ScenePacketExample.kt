package com.yy.mobile.ui

import android.os.Looper
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusResp
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.ui.scenepacket.IUnionScenePacketCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImpl
import com.yymobile.core.ent.EntProtocolService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: launches the app against an active act status and does the host's part, signing
 * in, joining a channel and showing the gift panel. Run by README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class ScenePacketExample {
    @Test
    fun run() {
        EntProtocolService.actStatus = ActStatusResp().apply {
            actType = 1
            tipsContent = "Lucky draw on your first recharge"
            adUrl = "https://example.com/act"
            popUpUrl = "https://example.com/popup"
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val core = ICoreManagerBase.getCore(IUnionScenePacketCore::class.java)
        LoginUtil.login(10001)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImpl).joinChannel(20002)
        RxBus.getDefault().post(IGiftUIListener_onGiftUIShow_EventArgs())
        // The act status query answers on an io thread: let the main looper run until it is in.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (core.unionScenePacketInfo() != null) break
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("scene packet info: ${core.unionScenePacketInfo()}")
        println("entrance shown: ${activity.entrance.isShown}, text: '${activity.entrance.text}'")
        RxBus.getDefault().post(IWebViewClient_openActWindow_EventArgs())
        shadowOf(Looper.getMainLooper()).idle()
        println("act window opened: ${shadowOf(activity).nextStartedActivity?.data}")
    }
}
