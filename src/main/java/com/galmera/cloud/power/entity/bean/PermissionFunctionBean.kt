/*
 * Function codes nest: children holds sub-functions of the same type and may be null.
 */
package com.galmera.cloud.power.entity.bean

/** 功能权限 */
class PermissionFunctionBean {
    var functionCode: String? = null
    var children: List<PermissionFunctionBean>? = null
}
