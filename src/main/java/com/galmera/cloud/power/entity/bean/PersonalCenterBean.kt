/*
 * All three parts are nullable and start null, so readers check the personal part, the enterprise
 * part and the permissions separately.
 */
package com.galmera.cloud.power.entity.bean

/** 个人中心: the personal or the enterprise centre's answer, and the modules the user may see. */
class PersonalCenterBean {
    var personalCenterInfoBean: PersonalCenterInfoBean? = null
    var enterpriseCenterInfoBean: EnterpriseCenterInfoBean? = null
    var permissionInfo: PersonalPermissionBean? = null
}
