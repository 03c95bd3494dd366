package com.yy.mobile.ui.scenepacket

/**
 * Posted when the scene packet web dialog is due.
 */
data class UnionScenePacketShowWebDialog(val isShowing: Boolean, val showType: Int, val info: UnionScenePacketInfo?)
