package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * mobile and verificationCode default to empty strings; appid and appMark have defaults but accept
 * null.
 */
class EditCodeParam(var mobile: String="", var verificationCode: String="", var appid: String? = "YOUR_WECHAT_APP_ID", var appMark: String? = "ycf-wechat") : BaseParamsInfo
