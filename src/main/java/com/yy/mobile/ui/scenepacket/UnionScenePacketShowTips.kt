package com.yy.mobile.ui.scenepacket

/**
 * Posted when the scene packet tips bubble is due.
 */
data class UnionScenePacketShowTips(val isShowing: Boolean, val showType: Int, val info: UnionScenePacketInfo?)
