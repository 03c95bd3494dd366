/*
 * Declares a core service that hands out the current UnionScenePacketInfo, which may be null.
 */
package com.yy.mobile.ui.scenepacket

import com.yymobile.core.IBaseCore

interface IUnionScenePacketCore : IBaseCore {
    fun unionScenePacketInfo(): UnionScenePacketInfo?
}
