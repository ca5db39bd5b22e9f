/*
 * Serializable staff entry for valve-close permission. It carries a local selection flag and a
 * derived manager flag.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 关阀权限员工
 */
class ClosePermissionBean(
    var id: Int = 0,
    var realName: String? = null,
    var headPhoto: String? = null,
    var mobile: String? = null,
    var userPosition: String? = null,
    var isSuperManager: Int? = 0,
    var functionCode: String? = null,
    var enterpriseStaffRecordId: String? = null
) : Serializable {
    // 自定义的字段
    var isCheck = false
    /**
     * Evaluated once on first access, so later changes to isSuperManager are ignored. It is true
     * only when the value is exactly 0, and null gives false.
     */
    val isManager: Boolean by lazy {
        isSuperManager != null && isSuperManager == 0
    }
}
