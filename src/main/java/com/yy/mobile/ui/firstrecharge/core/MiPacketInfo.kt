package com.yy.mobile.ui.firstrecharge.core

/**
 * Bus event of the first recharge packet, told by its class alone.
 */
class MiPacketInfo
