/*
 * Serializable, so the whole sign-in record can travel as one Intent or Bundle extra. The three
 * token strings are non-null and start empty, while every other field may be null, so readers must
 * check those before use.
 */
package com.galmera.cloud.power.biz.token

import java.io.Serializable

/**
 * The signed-in user's token, with the project it is used for. data carries the performId of the
 * usermark answer.
 */
class TokenBean : Serializable {
    var access_token: String = ""
    var token_type: String = ""
    var refresh_token: String = ""
    var data: String? = null
    var mobile: String? = null
    var loginName: String? = null
    /** null or 0 on a first sign-in. */
    var lastLoginTime: Long? = null
    var roleIdList: String? = null
    var roleList: String? = null
    var enterpriseName: String? = null
    var realName: String? = null
    var enterpriseId: Long? = null
    var projectId: String? = null
    var projectName: String? = null
    var projectImg: String? = null
    var city: String? = null
    /** The state of the user's staff record: 1 usable. */
    var isUseable: Int? = null
}
