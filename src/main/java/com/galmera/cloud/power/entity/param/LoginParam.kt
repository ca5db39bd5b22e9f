/*
 * All three fields start empty; callers set loginName, password and oauthType before sending.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 登录参数: oauthType "sms" sends the checked SMS code as the password.
 */
class LoginParam : BaseParamsInfo {
    var loginName: String = ""
    var password: String = ""
    var oauthType: String = ""
}
