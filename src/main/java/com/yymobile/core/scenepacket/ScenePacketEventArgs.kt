package com.yymobile.core.scenepacket

// Bus events of the scene packet, each told by its class alone.

class ScenePacketOpenNotifyEventArgs

class ScenePacketQueryNotifyEventArgs

class ScenePacketCloseNotifyEventArgs
