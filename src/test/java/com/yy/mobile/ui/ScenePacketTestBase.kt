/*
 * Before each test, sets up the shared host: work on the io scheduler queues on a TestScheduler
 * until settle runs it, the user is signed out, no protocol failure is set, and the manager is
 * reset. answer and info build act data that match each other, and collect records posted events
 * for assertions.
 */
package com.yy.mobile.ui

import android.os.Looper
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusResp
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.scenepacket.IUnionScenePacketCore
import com.yy.mobile.ui.scenepacket.UnionScenePacketInfo
import com.yy.mobile.ui.scenepacket.UnionScenePacketMgr
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntProtocolService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host as the start sets it up, with Rx's io scheduler under the test's hand. The core, the
 * buses and the stand-ins outlive a test: each test sets the state it needs.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScenePacketTestBase {
    protected val io = TestScheduler()
    private val subscriptions = CompositeDisposable()
    protected val core get() = ICoreManagerBase.getCore(IUnionScenePacketCore::class.java)

    @Before
    fun setUpHost() {
        // Work scheduled on Schedulers.io() now waits in io until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler { io }
        CommonPref.init(RuntimeEnvironment.getApplication())
        LoginUtil.logout()
        EntProtocolService.failure = null
        UnionScenePacketMgr.instance.reset()
    }

    @After
    fun tearDownHost() {
        subscriptions.clear()
        // Restores the default schedulers for the next test.
        RxJavaPlugins.reset()
    }

    protected fun answer(actType: Int, rechargeLotteryNum: Int = 1, code: Int = 0) {
        EntProtocolService.actStatus = ActStatusResp().apply {
            result.code = code
            this.actType = actType
            this.rechargeLotteryNum = rechargeLotteryNum
            tipsContent = "tips $actType"
            adUrl = "https://ad.test/$actType"
            popUpUrl = "https://popup.test/$actType"
        }
    }

    protected fun info(actType: Int, rechargeLotteryNum: Int = 0) = UnionScenePacketInfo(
        actType, "", "tips $actType", "https://ad.test/$actType", "https://popup.test/$actType",
        rechargeLotteryNum, 0, 0, emptyMap()
    )

    /** Runs what waits on the io scheduler, then on the main looper. */
    protected fun settle() {
        // io runs first, so the results it delivers are queued on the main looper before idling
        // drains that looper.
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun <T> collect(type: Class<T>): List<T> {
        val events = ArrayList<T>()
        // With mainThread false, events land in the list while post runs, before any settle.
        subscriptions.add(RxBus.getDefault().register(type, false).subscribe { events.add(it) })
        return events
    }
}
