/*
 * Routes bus events to a SceneGiftBead. bindEvent subscribes mProjectConsumer to twenty-one event
 * types on the default RxBus. It also subscribes mPluginConsumer to one hot-gift event on the bus
 * named "plugin_pluginunionlive", but only when that bus is an RxBus. projectEventConsume and
 * pluginEventConsume first check the invoke flag, then call the matching handler on the stored
 * target. The target is stored before any subscription is made, and each subscription's Disposable
 * is kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.profile.bead

import com.duowan.mobile.entlive.events.IGiftClient_onHotGiftIconShown_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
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
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowTips
import com.yy.mobile.ui.scenepacket.UnionScenePacketShowWebDialog
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs

class `SceneGiftBead$$EventBinder` : EventProxy<SceneGiftBead>() {
    /**
     * All wiring for the given target happens here, but only on the call that flips invoke.
     */
    override fun bindEvent(target: SceneGiftBead) {
        // compareAndSet changes invoke from false to true only for the first caller. While invoke
        // stays true, calling bindEvent again neither replaces target nor adds duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // Assigned before the first register call, so an event delivered during subscription
            // already finds a target for the target!! calls in the consume methods.
            this.target = target
            // This is the only registration here whose first flag is false. The others pass true,
            // and some add a third true argument.
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IGiftUIListener_onGiftIconChangeNotify_EventArgs::class.java,
                    false,
                    true
                ).subscribe(mProjectConsumer)
            )
            // Each add keeps the Disposable returned by subscribe, so every subscription stays
            // reachable through mSniperDisposableList.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(MiPacketInfo::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IPKClient_onPKStart_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IPKClient_onPKGoing_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IPKClient_onPKStop_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftUIListener_onShowSceneGiftIcon_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            // From here to the last default-bus registration, each call passes a third true
            // argument. The registrations between the first one and this one pass a single flag.
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            // UnionScenePacketInfo arrives here when UnionScenePacketCoreImpl posts a query result
            // on the default RxBus. projectEventConsume routes it to onNewScenePacketResp.
            mSniperDisposableList.add(
                RxBus.getDefault().register(UnionScenePacketInfo::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(UnionScenePacketShowTips::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(UnionScenePacketShowWebDialog::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            // The hot-gift subscription is made only when a bus exists for that name and is an
            // RxBus. Otherwise onHotGiftIconShown is never reached through this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus
            ) {
                // This is the only registration that subscribes mPluginConsumer instead of
                // mProjectConsumer.
                mSniperDisposableList.add(
                    (EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(
                        IGiftClient_onHotGiftIconShown_EventArgs::class.java,
                        true,
                        true
                    ).subscribe(mPluginConsumer)
                )
            }
        }
    }

    /**
     * Dispatches by runtime type through independent if checks, not else-if. An object that is an
     * instance of several listed types calls each matching handler, in the order written. Objects
     * of unlisted types are ignored.
     */
    override fun projectEventConsume(event: Any?) {
        // Once invoke reads false, any event still delivered is dropped and no handler runs on the
        // target.
        if (invoke.get()) {
            // target!! throws NullPointerException if target is null when a matching event
            // arrives. bindEvent sets target before subscribing so that this does not happen.
            if (event is IGiftUIListener_onGiftIconChangeNotify_EventArgs) {
                target!!.performRefreshLayout(event)
            }
            if (event is IWebViewClient_openActWindow_EventArgs) {
                target!!.openActWindow(event)
            }
            if (event is ScenePacketOpenNotifyEventArgs) {
                target!!.onScenePacketOpen(event)
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target!!.onJoinChannelSuccess(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target!!.onLoginSucceed(event)
            }
            if (event is ScenePacketQueryNotifyEventArgs) {
                target!!.onScenePacketQuery(event)
            }
            if (event is ScenePacketCloseNotifyEventArgs) {
                target!!.onScenePacketClose(event)
            }
            if (event is MiPacketInfo) {
                target!!.onMiPacketInfo(event)
            }
            if (event is IPKClient_onPKStart_EventArgs) {
                target!!.onPKStart(event)
            }
            if (event is IPKClient_onPKGoing_EventArgs) {
                target!!.onPkGoing(event)
            }
            if (event is IPKClient_onPKStop_EventArgs) {
                target!!.onPKStop(event)
            }
            if (event is IGiftUIListener_onShowSceneGiftIcon_EventArgs) {
                target!!.onShowSceneGiftIcon(event)
            }
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target!!.updateCurrentChannelInfo(event)
            }
            if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target!!.onChatInputSwitch(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.leaveCurrentChannel(event)
            }
            // Handler names do not always mirror event names; for example, onGiftUIShow goes to
            // onShowGiftComponent and onGiftIconChangeNotify goes to performRefreshLayout. Match
            // by the type in each check.
            if (event is IGiftUIListener_onGiftUIShow_EventArgs) {
                target!!.onShowGiftComponent(event)
            }
            if (event is IGiftUIListener_onGiftUIHide_EventArgs) {
                target!!.onHideGiftComponent(event)
            }
            if (event is IGiftUIListener_onGiftUICreated_EventArgs) {
                target!!.onGiftUICreated(event)
            }
            // These last three are plain types rather than *_EventArgs classes but are matched the
            // same way with is.
            if (event is UnionScenePacketInfo) {
                target!!.onNewScenePacketResp(event)
            }
            if (event is UnionScenePacketShowTips) {
                target!!.onShowTips(event)
            }
            if (event is UnionScenePacketShowWebDialog) {
                target!!.onShowWebDialog(event)
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Handles only the hot-gift event. It can arrive only if bindEvent found an RxBus for the
        // plugin name, and, like projectEventConsume, it does nothing once invoke is false.
        if (invoke.get() && event is IGiftClient_onHotGiftIconShown_EventArgs) {
            target!!.onHotGiftIconShown(event)
        }
    }
}
