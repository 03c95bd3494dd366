/*
 * Schedules a scene-packet bubble and a rules dialog, and limits how often each may appear per
 * user. intervalTime() starts a one-second ticker. At the delay for the device type it records a
 * tips showing and posts a tips event on RxBus. When the ticker completes it records a window
 * showing and posts a dialog event. Counts are kept in CommonPref under keys built from actType,
 * show type, uid and either the day or the top-mic channel id. canShowTips() and
 * canAutoShowDialog() read those same keys.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class UnionScenePacketMgr {


    /**
     * 伪单例
     */
    companion object {
        /**
         * Created on first access. The synchronized lazy delegate lets concurrent callers share
         * one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnionScenePacketMgr() }

        const val TAG = "UnionScenePacketMgr"

        /**
         * 使用Tips显示
         */
        const val mShowTypeTips: Int = 1
        /**
         * 使用Window显示
         */
        const val mShowTypeWindow: Int = 2

        /**
         * Tips显示的时长 5s
         */
        const val BubbleShowTime: Long = 5000
        /**
         * 全新设备的泡泡延迟展示时间 2m
         */
        const val BubbleDelayShowInNewDevice: Long = 120000
        /**
         * 老设备的泡泡延迟展示时间 15s
         */
        const val BubbleDelayShowInOldDevice: Long = 15000
        /**
         * 通用规则提示窗的显示时长 10s
         */
        const val DilaogShowTime: Long = 10000
        /**
         * 一天内泡泡展示最大次数
         */
        const val MaxShowTimesInDay: Int = 2
        /**
         * 一天内一个频道可以使用的Tips最大次数
         */
        const val MaxShowTimesInChannel: Int = 1
        /**
         * 使用的Key名称
         */
        const val mTimesInDayKey: String = "TimesInDayKey"
        const val mTimesInChannelKey: String = "TimesInChannelKey"
    }

    /**
     * clear() disposes the held timer but leaves the container usable, so intervalTime() can add a
     * new subscription after reset() or onDestroy().
     */
    private var mIntervalCompositeDisposable = CompositeDisposable()
    /**
     * Worked out on each read, so the per-day keys follow the date while the process runs.
     */
    private val currentDay: String
        get() {
            return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().time)
        }

    /**
     * 当前是否是新用户
     */
    private fun isNewDevice(): Boolean {
        // Returns true only when OP_INSTALL_DAY holds a non-empty value. The "" default makes a
        // missing entry count as false.
        var installDay: String = getSp().getString("OP_INSTALL_DAY", "");
        MLog.info(TAG, "installDay = $installDay");
        return !installDay.isEmpty()
    }

    fun onDestroy() {
        mIntervalCompositeDisposable.clear()
    }

    fun reset() {
        mIntervalCompositeDisposable.clear()
    }

    /**
     * 礼物UI 资格验证
     */
    fun bannerCertificationInGiftUi(info: UnionScenePacketInfo):Boolean{

        // True only when both actType and rechargeLotteryNum are zero or negative. For example,
        // actType 0 with rechargeLotteryNum 2 gives false.
        if (info.actType > 0 || info.rechargeLotteryNum > 0) {
            //活动期间
            return false
        } else {
            //非活动期间
            return true
        }

    }

    /**
     * 业务泡泡定时器
     */
    fun intervalTime() {
        // Clearing first stops any earlier ticker, so repeated calls never leave two timers
        // posting events.
        mIntervalCompositeDisposable.clear()
        // Emits 0, 1, 2 and so on, one per second, starting at once on the io scheduler, and
        // completes with the tick of the new device's delay, at two minutes. Results are handled
        // on the main thread.
        mIntervalCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
        .take(TimeUnit.MILLISECONDS.toSeconds(BubbleDelayShowInNewDevice) + 1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
Consumer<Long>{
    // The tick value is compared with the delay, in seconds, picked by isNewDevice(). On a match,
    // the tips count is recorded before the event is posted.
    if ((isNewDevice() && it == TimeUnit.MILLISECONDS.toSeconds(BubbleDelayShowInNewDevice)) || (!isNewDevice() && it == TimeUnit.MILLISECONDS.toSeconds(BubbleDelayShowInOldDevice))) {
        recordUserStateTimesLimit(mShowTypeTips)
        RxBus.getDefault().post(UnionScenePacketShowTips(false,mShowTypeTips,null))
    }
}, Consumer<Throwable> {
// An error ends the stream without running the completion action, so no dialog event follows.
MLog.info("TAG", "intervalTime error");
}, Action {
//complete
    recordUserStateTimesLimit(mShowTypeWindow)
    // Runs once tick 120 has been emitted, about two minutes after start on either device type.
    // Neither canAutoShowDialog() nor this step checks the limit before posting.
    RxBus.getDefault().post(UnionScenePacketShowWebDialog(false,1,null))
}, Consumer<Disposable> {
})
        )
    }

    /**
     * 当前是否能展示Tips
     */
    fun canShowTips(): Boolean {
        // Delegates to the shared limit check with the tips show type.
        return if (userStateInDayTimesLimit(mShowTypeTips)) {
            true
        } else {
            false
        }
    }

    /**
     * 当前是否能自动展示活动规则弹窗
     */
    fun canAutoShowDialog(): Boolean {
        // Same check as canShowTips(), but counted under the window show type.
        return if (userStateInDayTimesLimit(mShowTypeWindow)) {
            true
        } else {
            false
        }
    }

    /**
     * 是否达到显示上限
     */
    private fun userStateInDayTimesLimit(showType: Int): Boolean {

        var uid: Long = LoginUtil.getUid()
        var channelId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // Null when no packet info exists. String.format then writes null in the %d position, so
        // those counts are kept under a separate key.
        var actType: Int? = ICoreManagerBase.getCore(IUnionScenePacketCore::class.java).unionScenePacketInfo()?.actType

        //获取当前今日泡泡弹出次
        var uidInDay: Int = getSp().getInt(String.format("%d_%d_%d_${currentDay}_$mTimesInDayKey", actType, showType, uid), 0)
        //获取当前频道展示次数
        var uidInChannel: Int = getSp().getInt(String.format("%d_%d_%d_%d_$mTimesInChannelKey", actType, showType, uid, channelId), 0)

        // Both limits must hold: fewer than 2 showings today, and none yet in this channel. The
        // channel key has no date, so one showing blocks that channel on later days too.
        if (uidInDay < MaxShowTimesInDay && uidInChannel < MaxShowTimesInChannel) {
            return true
        } else {
            return false
        }
    }

    /**
     * 更新本次展示的结果
     */
    private fun recordUserStateTimesLimit(showType: Int){
        var uid: Long = LoginUtil.getUid()
        var channelId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        var actType: Int? = ICoreManagerBase.getCore(IUnionScenePacketCore::class.java).unionScenePacketInfo()?.actType
        //获取当前今日泡泡弹出次
        var uidInDay: Int   = getSp().getInt(String.format("%d_%d_%d_${currentDay}_$mTimesInDayKey", actType, showType, uid), 0)
        //获取当前频道展示次数
        var uidInChannel:Int = getSp().getInt(String.format("%d_%d_%d_%d_$mTimesInChannelKey", actType, showType, uid, channelId), 0)
        // The keys match those in userStateInDayTimesLimit exactly, so each call raises both
        // counts that check reads.
        uidInDay++
        uidInChannel++
        getSp().putInt(String.format("%d_%d_%d_${currentDay}_$mTimesInDayKey", actType, showType, uid), uidInDay)
        getSp().putInt(String.format("%d_%d_%d_%d_$mTimesInChannelKey", actType, showType, uid, channelId), uidInChannel)
    }


    private fun getSp(): CommonPref {
        // Every read and write goes through this shared preference store.
        return CommonPref.instance()
    }

}
