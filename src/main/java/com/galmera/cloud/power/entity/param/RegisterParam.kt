/*
 * mobile starts null and the code empty until the form fills them.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 注册、绑定手机号: the mobile and the SMS code sent to it. */
class RegisterParam : BaseParamsInfo {
    var mobile: String? = null
    var verificationCode: String = ""
}
