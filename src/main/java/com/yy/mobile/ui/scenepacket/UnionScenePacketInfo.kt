package com.yy.mobile.ui.scenepacket

/**
 * An actType or rechargeLotteryNum above zero marks an active event in
 * bannerCertificationInGiftUi.
 */
data class UnionScenePacketInfo(
        val actType: Int, //类型
        val iconUrl: String, //图标地址
        val tipsContent: String, //提示泡泡内容
        val adUrl: String, //小节目的活动地址
        val popUpUrl: String, //小节目的弹窗地址
        val rechargeLotteryNum: Int, //金玉满堂大转盘送的抽奖机会
        val payLotteryFirstNum: Int, //金玉满堂大转盘首次购买赠送的金券数
        val payLotterySecondNum: Int, //金玉满堂大转盘第二次购买赠送的金券数
        val extends: Map<String, String> //UI扩展字段
)
