/*
 * Mobile-number and verification-code payload whose appid and appMark default to WechatConstant
 * values.
 */
package com.galmera.cloud.power.entity.param

import com.galmera.cloud.power.module.share.WechatConstant
import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Mobile and code default to empty strings.
 */
class EditCodeParam(var mobile: String="", var verificationCode: String="", var appid: String? = WechatConstant.WECHAT_APPID, var appMark: String? = WechatConstant.APPMARK) : BaseParamsInfo
