package com.galmera.cloud.power.module.pay

import java.io.Serializable

/** 微信支付参数: the order the server signed for WeChat pay. */
class WechatPayInfo(
    var appid: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null
) : Serializable
