/*
 * Keeps an entrance TextView's visibility in step with three pieces of state fed by bus events:
 * the latest scene packet info, whether the gift panel is shown, and whether a PK runs. Each
 * state-changing handler sets one field and then calls refreshEntrance, which recomputes
 * visibility from all of them, so only the last value of each matters, not the order of events.
 * The tips and URL handlers read the held info: tips set the entrance text and clear it after
 * UnionScenePacketMgr.BubbleShowTime, and the dialog events open the info's URLs.
 */
package com.yy.mobile.ui.profile.bead

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.duowan.mobile.entlive.events.IGiftClient_onHotGiftIconShown_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowSceneGiftIcon_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.ui.firstrecharge.core.MiPacketInfo
import com.yy.mobile.ui.scenepacket.UnionScenePacketInfo
import com.yy.mobile.ui.scenepacket.UnionScenePacketMgr
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowTips
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowWebDialog
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs

/**
 * The scene packet entrance in the gift panel. It shows while the panel is shown, no PK runs and
 * the held info is active.
 */
class SceneGiftBead(private val entrance: TextView) {
    /**
     * The latest info from onNewScenePacketResp; it is cleared on leaving the channel. The tips
     * and URL handlers do nothing while it is null.
     */
    private var mInfo: UnionScenePacketInfo? = null
    private var mGiftUiShown = false
    /**
     * Set by both PK start and PK going, so a bead that first hears of a PK while it runs also
     * hides; only PK stop clears it.
     */
    private var mPkRunning = false
    /**
     * Kept as one instance so that removeCallbacks in onShowTips can cancel a clear that is still
     * pending.
     */
    private val mClearTips = Runnable { entrance.text = "" }

    init {
        // With no info yet, this starts the entrance as GONE.
        refreshEntrance()
    }

    private fun refreshEntrance() {
        val info = mInfo
        // All four conditions must hold. For example, with the panel shown, no PK, and an info for
        // which bannerCertificationInGiftUi returns true, the entrance stays GONE.
        val show = mGiftUiShown && !mPkRunning && info != null &&
            !UnionScenePacketMgr.instance.bannerCertificationInGiftUi(info)
        entrance.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openUrl(url: String) {
        // Launches an ACTION_VIEW intent for the url from the entrance's context.
        entrance.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun onNewScenePacketResp(info: UnionScenePacketInfo) {
        mInfo = info
        refreshEntrance()
    }

    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        mInfo = null
        refreshEntrance()
    }

    fun onShowGiftComponent(event: IGiftUIListener_onGiftUIShow_EventArgs) {
        mGiftUiShown = true
        refreshEntrance()
    }

    fun onHideGiftComponent(event: IGiftUIListener_onGiftUIHide_EventArgs) {
        mGiftUiShown = false
        refreshEntrance()
    }

    fun onPKStart(event: IPKClient_onPKStart_EventArgs) {
        mPkRunning = true
        refreshEntrance()
    }

    fun onPkGoing(event: IPKClient_onPKGoing_EventArgs) {
        mPkRunning = true
        refreshEntrance()
    }

    fun onPKStop(event: IPKClient_onPKStop_EventArgs) {
        mPkRunning = false
        refreshEntrance()
    }

    fun onShowTips(event: UnionScenePacketShowTips) {
        mInfo?.let {
            // The text comes from the held info, not from the event's own info field.
            entrance.text = it.tipsContent
            // A newer tip is shown for the whole BubbleShowTime.
            entrance.removeCallbacks(mClearTips)
            entrance.postDelayed(mClearTips, UnionScenePacketMgr.BubbleShowTime)
        }
    }

    fun onShowWebDialog(event: UnionScenePacketShowWebDialog) {
        mInfo?.let { openUrl(it.popUpUrl) }
    }

    fun openActWindow(event: IWebViewClient_openActWindow_EventArgs) {
        mInfo?.let { openUrl(it.adUrl) }
    }

    /**
     * This handler and the ones below change no field here; they only rerun the visibility check
     * against the current state.
     */
    fun performRefreshLayout(event: IGiftUIListener_onGiftIconChangeNotify_EventArgs) = refreshEntrance()

    fun onScenePacketOpen(event: ScenePacketOpenNotifyEventArgs) = refreshEntrance()

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) = refreshEntrance()

    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) = refreshEntrance()

    fun onScenePacketQuery(event: ScenePacketQueryNotifyEventArgs) = refreshEntrance()

    fun onScenePacketClose(event: ScenePacketCloseNotifyEventArgs) = refreshEntrance()

    fun onMiPacketInfo(event: MiPacketInfo) = refreshEntrance()

    fun onShowSceneGiftIcon(event: IGiftUIListener_onShowSceneGiftIcon_EventArgs) = refreshEntrance()

    fun updateCurrentChannelInfo(event: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) = refreshEntrance()

    fun onChatInputSwitch(event: IChatEmotionClient_onChatInputSwitch_EventArgs) = refreshEntrance()

    fun onGiftUICreated(event: IGiftUIListener_onGiftUICreated_EventArgs) = refreshEntrance()

    fun onHotGiftIconShown(event: IGiftClient_onHotGiftIconShown_EventArgs) = refreshEntrance()
}
