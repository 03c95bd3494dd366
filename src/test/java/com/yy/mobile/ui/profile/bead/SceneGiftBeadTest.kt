/*
 * Drives the activity's scene gift bead through the default bus and checks its entrance's
 * visibility and text and the pages it launches. Each test launches a fresh MainActivity and
 * destroys it afterwards. The default bus and its sticky last events carry over between tests, so
 * each test posts the state it needs.
 */
package com.yy.mobile.ui.profile.bead

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.duowan.mobile.entlive.events.IGiftClient_onHotGiftIconShown_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs
import com.yy.mobile.ui.MainActivity
import com.yy.mobile.ui.ScenePacketTestBase
import com.yy.mobile.ui.scenepacket.UnionScenePacketMgr
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowTips
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowWebDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class SceneGiftBeadTest : ScenePacketTestBase() {
    private val bus = RxBus.getDefault()
    private lateinit var controller: ActivityController<MainActivity>

    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the io work and main-thread deliveries that binding set off.
        settle()
        // Sticky events of earlier tests may have opened a page on binding.
        shadowOf(controller.get()).clearNextStartedActivities()
        return controller.get()
    }

    @After
    fun destroy() {
        // MainActivity's onDestroy unbinds its bead and calls the manager's onDestroy, so the next
        // launch starts from a fresh binding.
        controller.destroy()
    }

    private fun postAll(vararg events: Any) {
        events.forEach { bus.post(it) }
        settle()
    }

    @Test
    fun binderRoutesEventsToFirstTargetUntilUnbound() {
        val activity = launch()
        val first = TextView(activity)
        val second = TextView(activity)
        // The info is sticky: posted before binding, it comes on binding.
        postAll(info(2))
        val binder = `SceneGiftBead$$EventBinder`()
        binder.bindEvent(SceneGiftBead(first))
        // The binder is already bound, so this bead never receives events and second stays GONE.
        binder.bindEvent(SceneGiftBead(second))
        postAll(IGiftUIListener_onGiftUIShow_EventArgs())
        assertEquals(View.VISIBLE, first.visibility)
        assertEquals(View.GONE, second.visibility)

        // Reset by hand, so that the next assertions show whether the plugin bus event makes the
        // bead refresh.
        first.visibility = View.GONE
        (EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).post(IGiftClient_onHotGiftIconShown_EventArgs())
        // The refresh is delivered on the main looper, so nothing has changed until settle runs.
        assertEquals(View.GONE, first.visibility)
        settle()
        assertEquals(View.VISIBLE, first.visibility)

        // After unbinding, events no longer reach the bead, so the hand-set GONE stays.
        binder.unBindEvent()
        first.visibility = View.GONE
        postAll(IGiftUIListener_onGiftIconChangeNotify_EventArgs())
        assertEquals(View.GONE, first.visibility)
    }

    @Test
    fun entranceShowsForActiveInfoWithPanelShownAndNoPk() {
        val entrance = launch().entrance
        postAll(info(2), IGiftUIListener_onGiftUIShow_EventArgs())
        assertEquals(View.VISIBLE, entrance.visibility)
        // A PK hides the entrance, and its stop shows it again.
        postAll(IPKClient_onPKStart_EventArgs())
        assertEquals(View.GONE, entrance.visibility)
        postAll(IPKClient_onPKStop_EventArgs())
        assertEquals(View.VISIBLE, entrance.visibility)
        postAll(IGiftUIListener_onGiftUIHide_EventArgs())
        assertEquals(View.GONE, entrance.visibility)
        // Leaving the channel drops the info, so the entrance stays hidden even with the panel
        // shown.
        postAll(IGiftUIListener_onGiftUIShow_EventArgs(), IChannelLinkClient_leaveCurrentChannel_EventArgs())
        assertEquals(View.GONE, entrance.visibility)
        // An info with actType 0 keeps the entrance hidden.
        postAll(info(0))
        assertEquals(View.GONE, entrance.visibility)
    }

    @Test
    fun tipsShowForBubbleTimeAndDialogsOpenTheirUrls() {
        val activity = launch()
        // The event carries no info; the text comes from info(3), which the bead holds.
        postAll(info(3), UnionScenePacketShowTips(false, UnionScenePacketMgr.mShowTypeTips, null))
        assertEquals("tips 3", activity.entrance.text.toString())
        // One millisecond short of BubbleShowTime the tip remains; the next millisecond runs the
        // clear.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(UnionScenePacketMgr.BubbleShowTime - 1))
        assertEquals("tips 3", activity.entrance.text.toString())
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(1))
        assertEquals("", activity.entrance.text.toString())

        // The web dialog opens the held info's popup url, and the act window opens its ad url.
        postAll(UnionScenePacketShowWebDialog(false, 1, null))
        assertEquals(Uri.parse("https://popup.test/3"), shadowOf(activity).nextStartedActivity.data)
        postAll(IWebViewClient_openActWindow_EventArgs())
        assertEquals(Uri.parse("https://ad.test/3"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun signingInAgainstActiveActShowsEntrance() {
        // Set before launch and sign-in, so any act status query answers with actType 2.
        answer(actType = 2)
        val entrance = launch().entrance
        LoginUtil.login(5)
        postAll(IGiftUIListener_onGiftUIShow_EventArgs())
        assertEquals(View.VISIBLE, entrance.visibility)
    }
}
