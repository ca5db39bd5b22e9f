/*
 * init changes nothing and returns the same instance, so it can be chained.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 权限管理: the functions of the user's own enterprise, so nothing to send. */
class PermissionManagementParam : BaseParamsInfo {
    fun init(): PermissionManagementParam = this
}
