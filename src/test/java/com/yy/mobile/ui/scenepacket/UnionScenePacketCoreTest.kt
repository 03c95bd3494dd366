/*
 * Tests the union scene packet core and its manager: the act info stored and posted after sign-in
 * and channel events, the tips and dialog timer, the show limits kept in preferences, the banner
 * check and the core's registration. Each test sets the server's answer with answer, fires an
 * event through LoginUtil, the channel core or RxBus, and calls settle before it asserts. Virtual
 * time on io drives the timer. The manager singleton and the registered core are shared by all
 * tests.
 */
package com.yy.mobile.ui.scenepacket

import android.content.Context
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.ScenePacketTestBase
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImpl
import com.yymobile.core.ent.EntProtocolService
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UnionScenePacketCoreTest : ScenePacketTestBase() {
    private val mgr = UnionScenePacketMgr.instance
    /**
     * This is a getter, so it returns the core registered when the test runs, and the cast reaches
     * joinChannel and leaveChannel.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImpl

    @Test
    fun signInQueriesStoresAndPostsActiveInfo() {
        val posted = collect(UnionScenePacketInfo::class.java)
        answer(actType = 3)
        EntProtocolService.actStatus.extends_["theme"] = "red"
        LoginUtil.login(42)
        settle()
        // The expected info carries the extends map set on the server's act status, so extra keys
        // in the response must reach the stored info.
        val active = info(3, rechargeLotteryNum = 1).copy(extends = mapOf("theme" to "red"))
        assertEquals(active, core.unionScenePacketInfo())
        assertEquals(listOf(active), posted)

        // An answer with actType 0 still replaces the stored info but posts nothing, so posted
        // stays at one item.
        answer(actType = 0)
        LoginUtil.login(42)
        settle()
        val inactive = core.unionScenePacketInfo()!!
        assertEquals(0, inactive.actType)
        assertEquals(1, posted.size)

        // A nonzero code, and then an IOException from the send, must each keep the same stored
        // object; assertSame checks identity, not equality.
        answer(actType = 5, code = 1)
        LoginUtil.login(42)
        settle()
        answer(actType = 5)
        EntProtocolService.failure = IOException("unreachable")
        LoginUtil.login(42)
        settle()
        assertSame(inactive, core.unionScenePacketInfo())
    }

    @Test
    fun channelInfoUpdateQueriesOnlyWhileSignedIn() {
        // There is no sign-in yet in this test, so the channel update that follows must not change
        // the stored info.
        val before = core.unionScenePacketInfo()
        answer(actType = 6)
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs())
        settle()
        assertSame(before, core.unionScenePacketInfo())

        LoginUtil.login(7)
        answer(actType = 8)
        // joinChannel posts both a join success and a channel info update, and with the uid signed
        // in the info is queried again.
        channel.joinChannel(100)
        settle()
        assertEquals(8, core.unionScenePacketInfo()!!.actType)
    }

    @Test
    fun leavingChannelResetsTimer() {
        val tips = collect(UnionScenePacketShowTips::class.java)
        answer(actType = 2, rechargeLotteryNum = 0)
        LoginUtil.login(9)
        settle()
        // Leaving the channel must cancel the running timer, so no tips arrive even after the full
        // old-device delay.
        channel.leaveChannel()
        settle()
        io.advanceTimeBy(UnionScenePacketMgr.BubbleDelayShowInOldDevice, TimeUnit.MILLISECONDS)
        settle()
        assertTrue(tips.isEmpty())
    }

    @Test
    fun timerShowsTipsAtDelayThenDialogOnCompletion() {
        val tips = collect(UnionScenePacketShowTips::class.java)
        val dialogs = collect(UnionScenePacketShowWebDialog::class.java)
        // With rechargeLotteryNum 2, no tips arrive at the old-device delay.
        answer(actType = 2, rechargeLotteryNum = 2)
        LoginUtil.login(11)
        settle()
        io.advanceTimeBy(UnionScenePacketMgr.BubbleDelayShowInOldDevice, TimeUnit.MILLISECONDS)
        settle()
        assertTrue(tips.isEmpty())

        answer(actType = 2, rechargeLotteryNum = 0)
        LoginUtil.login(11)
        settle()
        // At the delay minus 1000 ms there are no tips, and one more second brings them, so they
        // fire exactly at the old-device delay.
        io.advanceTimeBy(UnionScenePacketMgr.BubbleDelayShowInOldDevice - 1000, TimeUnit.MILLISECONDS)
        settle()
        assertTrue(tips.isEmpty())
        io.advanceTimeBy(1, TimeUnit.SECONDS)
        settle()
        val tip = UnionScenePacketShowTips(false, UnionScenePacketMgr.mShowTypeTips, null)
        assertEquals(listOf(tip), tips)
        assertFalse(mgr.canShowTips())
        assertTrue(dialogs.isEmpty())

        // The dialog timer counts from the same start, so only the gap between the two delays is
        // left.
        val untilDialog = UnionScenePacketMgr.BubbleDelayShowInNewDevice - UnionScenePacketMgr.BubbleDelayShowInOldDevice
        io.advanceTimeBy(untilDialog, TimeUnit.MILLISECONDS)
        settle()
        val dialog = UnionScenePacketShowWebDialog(false, 1, null)
        assertEquals(listOf(dialog), dialogs)
        assertFalse(mgr.canAutoShowDialog())

        // A new device shows the tips with the dialog, at two minutes.
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPref", Context.MODE_PRIVATE)
            .edit().putString("OP_INSTALL_DAY", "2026-01-01").commit()
        LoginUtil.login(12)
        settle()
        io.advanceTimeBy(UnionScenePacketMgr.BubbleDelayShowInNewDevice, TimeUnit.MILLISECONDS)
        settle()
        // The second sign-in adds one more tip and one more dialog, both at the new-device delay.
        assertEquals(listOf(tip, tip), tips)
        assertEquals(listOf(dialog, dialog), dialogs)
    }

    @Test
    fun showLimitsFollowDayAndChannelCounts() {
        answer(actType = 4)
        LoginUtil.login(21)
        channel.joinChannel(88)
        settle()
        // The day key is built from actType 4, uid 21 and today's date in this format, so a count
        // of 1 still allows tips and 2 blocks them.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val pref = CommonPref.instance()
        assertTrue(mgr.canShowTips())
        pref.putInt("4_1_21_${day}_TimesInDayKey", 1)
        assertTrue(mgr.canShowTips())
        pref.putInt("4_1_21_${day}_TimesInDayKey", 2)
        assertFalse(mgr.canShowTips())
        assertTrue(mgr.canAutoShowDialog())
        // The channel key holds topMicId 88 from joinChannel; one dialog already shown there is
        // the limit.
        pref.putInt("4_2_21_88_TimesInChannelKey", 1)
        assertFalse(mgr.canAutoShowDialog())
    }

    @Test
    fun bannerIsCertifiedOnlyOutsideActiveEvent() {
        // Only actType 0 with rechargeLotteryNum 0 is certified.
        assertFalse(mgr.bannerCertificationInGiftUi(info(1)))
        assertFalse(mgr.bannerCertificationInGiftUi(info(0, rechargeLotteryNum = 1)))
        assertTrue(mgr.bannerCertificationInGiftUi(info(0)))
    }

    @Test
    fun registeredCoreIsCreatedOnce() {
        assertTrue(core is UnionScenePacketCoreImpl)
        // The core manager lookup must return the very instance the test base holds.
        assertSame(core, ICoreManagerBase.getCore(IUnionScenePacketCore::class.java))
        assertEquals(
            IUnionScenePacketCore::class,
            UnionScenePacketCoreImpl::class.java.getAnnotation(DartsRegister::class.java).dependent
        )
    }
}
