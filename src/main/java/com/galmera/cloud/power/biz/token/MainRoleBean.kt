/*
 * Mutable role record in which every field starts null until set.
 */
package com.galmera.cloud.power.biz.token

/** 主身份 */
class MainRoleBean {
    var roleId: String? = null
    var roleCode: String? = null
    var enterpriseId: Long? = null
    var enterpriseName: String? = null
}
