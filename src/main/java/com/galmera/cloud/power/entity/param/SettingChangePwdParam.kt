package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Only the two passwords need setting; appid and appMark default, and both may be nulled.
 */
class SettingChangePwdParam(var password: String = "",
                       var oldPassword:String ="",
                       var appid:String?="YOUR_WECHAT_APP_ID",//微信appid
                       var appMark:String?="ycf-wechat"): BaseParamsInfo
