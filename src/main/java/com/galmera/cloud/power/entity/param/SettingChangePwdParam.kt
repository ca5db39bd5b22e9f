/*
 * Holds the new password and the old password as request parameters, with appid and appMark
 * defaulting to WechatConstant values.
 */
package com.galmera.cloud.power.entity.param

import com.galmera.cloud.power.module.share.WechatConstant
import com.td.framework.mvp.model.BaseParamsInfo

class SettingChangePwdParam(var password: String = "",
                       var oldPassword:String ="",
                       var appid:String?=WechatConstant.WECHAT_APPID,//微信appid
                       var appMark:String?=WechatConstant.APPMARK): BaseParamsInfo
