package com.yy.mobile.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.RxBus
import com.yy.mobile.ui.profile.bead.SceneGiftBead
import com.yy.mobile.ui.profile.bead.`SceneGiftBead$$EventBinder`
import com.yy.mobile.ui.scenepacket.IUnionScenePacketCore
import com.yy.mobile.ui.scenepacket.UnionScenePacketMgr
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

/**
 * Sets the app going: the scene packet core, and the gift bead on its entrance.
 */
class MainActivity : Activity() {
    lateinit var entrance: TextView
    private val mSceneGiftBeadBinder = `SceneGiftBead$$EventBinder`()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonPref.init(applicationContext)
        // Created now so that its handlers are bound before any sign-in.
        ICoreManagerBase.getCore(IUnionScenePacketCore::class.java)
        // The union live plugin is not part of this program: its bus is put here as the plugin
        // would put it when loaded.
        EventApi.putPluginBus("plugin_pluginunionlive", RxBus())
        entrance = TextView(this)
        setContentView(entrance)
        mSceneGiftBeadBinder.bindEvent(SceneGiftBead(entrance))
    }

    override fun onDestroy() {
        mSceneGiftBeadBinder.unBindEvent()
        UnionScenePacketMgr.instance.onDestroy()
        super.onDestroy()
    }
}
