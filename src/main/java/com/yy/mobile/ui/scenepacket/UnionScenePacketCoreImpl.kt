/*
 * Fetches scene packet activity status from the server and shares it. After a channel-info update
 * (only when logged in) or a login success, queryScenePacketInfo sends an ActStatusReq. A
 * successful reply is cached as UnionScenePacketInfo and, when its activity type is nonzero,
 * posted on the default RxBus. Leaving a channel resets UnionScenePacketMgr. The bus handlers are
 * wired by the EventBinder that onEventBind creates, and init calls onEventBind on construction.
 */
package com.yy.mobile.ui.scenepacket

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusReq
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.ActStatusResp
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = IUnionScenePacketCore::class)
class UnionScenePacketCoreImpl : AbstractBaseCore(), IUnionScenePacketCore {
    /**
     * Holds the last successful reply, null until one arrives. It is kept when a later reply has a
     * nonzero result code or the request fails, and it is still set when actType is 0.
     */
    private var mUnionScenePacketInfo: UnionScenePacketInfo? = null
    /**
     * Created lazily in onEventBind and reused afterwards, since onEventUnBind unbinds it without
     * clearing the field.
     */
    private var mUnionScenePacketCoreImplSniperEventBinder: EventBinder<UnionScenePacketCoreImpl>? = null

    /**
     * Runs after the property initializers above, so the binder field is already null here and
     * onEventBind creates and binds it.
     */
    init {
        onEventBind()

    }

    @SuppressLint("CheckResult")
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // Without login no request is sent; onLoginSuccess queries later without this check.
        if (LoginUtil.isLogined()) {
            queryScenePacketInfo()
        } else {
            MLog.info(TAG, "user loginstate is false")
        }
    }

    /**
     * 切换房间
     */
    @BusEvent
    fun onLeaveChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "onLeaveChannel")
        // Clears UnionScenePacketMgr state but leaves mUnionScenePacketInfo as it was.
        // unionScenePacketInfo() therefore keeps returning the previous channel's data until a new
        // successful reply arrives.
        UnionScenePacketMgr.instance.reset()
    }

    /**
     * 注册登录
     */
    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        // Queries without checking LoginUtil, since this runs on a login success event.
        queryScenePacketInfo()
    }

    @SuppressLint("CheckResult")
    private fun queryScenePacketInfo() {
        val req = ActStatusReq()
        // The request runs on the io scheduler and the result is handled on the Android main
        // thread. The cache update and the post below therefore happen on the main thread.
        sendEntRequest(ActStatusResp::class.java, req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                //接口打印
                MLog.info(TAG, it!!.toString())
                // A result code other than 0 only logs the message and leaves the cached info
                // unchanged.
                if (it.result.code == 0) {
                    mUnionScenePacketInfo = UnionScenePacketInfo(
                        it.actType,
                        it.iconUrl,
                        it.tipsContent,
                        it.adUrl,
                        it.popUpUrl,
                        it.rechargeLotteryNum,
                        it.payLotteryFirstNum,
                        it.payLotterySecondNum,
                        it.extends_
                    )

                    // Example: with actType 0 the new info stays cached but nothing is posted, so
                    // SceneGiftBead is not notified.
                    if (it.actType != 0) {
                        val hasRechargeLottery = it.rechargeLotteryNum > 0
                        // Example: rechargeLotteryNum 0 with canAutoShowDialog() true starts
                        // intervalTime(). With rechargeLotteryNum 3 the timer is skipped, yet the
                        // info is still posted. Because of the ||, canShowTips() is consulted only
                        // when canAutoShowDialog() is false.
                        if (!hasRechargeLottery && (UnionScenePacketMgr.instance.canAutoShowDialog() || UnionScenePacketMgr.instance.canShowTips())) {
                            //启动间隔计时
                            UnionScenePacketMgr.instance.intervalTime()
                        }
                        // Posting on the default RxBus reaches SceneGiftBead through its event
                        // binder, which routes UnionScenePacketInfo to onNewScenePacketResp.
                        RxBus.getDefault().post(mUnionScenePacketInfo)
                    } else {
                        MLog.info(TAG, "it.actType is 0")
                    }
                } else {
                    MLog.info(TAG, it.result.message.toString())
                }
            }, Consumer<Throwable> {
                // Failures are only logged; there is no retry, and the cache keeps its prior
                // value.
                MLog.info(TAG, "queryScenePacketInfo error: $it")
            })

    }

    /**
     * Returns the cached value, which may be null or left over from an earlier query or channel.
     */
    override fun unionScenePacketInfo(): UnionScenePacketInfo? {
        return mUnionScenePacketInfo
    }


    override fun onEventBind() {
        super.onEventBind()
        if (mUnionScenePacketCoreImplSniperEventBinder == null) {
            mUnionScenePacketCoreImplSniperEventBinder = `UnionScenePacketCoreImpl$$EventBinder`()
        }
        // Every call to onEventBind reuses the same binder instance.
        mUnionScenePacketCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Skipped when onEventBind has never created the binder.
        if (mUnionScenePacketCoreImplSniperEventBinder != null) {
            mUnionScenePacketCoreImplSniperEventBinder!!.unBindEvent()
        }
    }

    companion object {
        const val TAG = "UnionScenePacketCoreImpl"

    }
}
