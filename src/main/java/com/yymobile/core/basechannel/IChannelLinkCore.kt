package com.yymobile.core.basechannel

import com.yymobile.core.IBaseCore

/**
 * The channel the user is in; currentTopMicId identifies it.
 */
interface IChannelLinkCore : IBaseCore {
    val currentTopMicId: Long
}
