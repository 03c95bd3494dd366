package com.yymobile.core

/**
 * A core: a service of the app that ICoreManagerBase creates once and hands out.
 */
interface IBaseCore
