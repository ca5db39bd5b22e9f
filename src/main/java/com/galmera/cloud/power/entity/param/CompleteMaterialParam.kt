/*
 * Profile fields a user submits to complete their material; each is nullable and defaults to null,
 * so unset fields carry no value.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CompleteMaterialParam : BaseParamsInfo {

    // 用户昵称
    var nickname: String? = null
    // 用户生日
    var birthday: String? = null
    // 用户签名
    var signature: String? = null
    // 用户爱好
    var hobby: String? = null
    // 用户真实姓名
    var realName: String? = null
    // 用户邮箱
    var email: String? = null
    // 用户头像
    var headPhoto: String? = null

    /**
     * Gender and occupation are also nullable strings.
     */
    var gender: String? = null

    var occupation: String? = null
}
