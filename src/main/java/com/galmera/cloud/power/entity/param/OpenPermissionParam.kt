/*
 * The function code is required at construction; the staff ids stay null until set.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 开启权限: the function and the staff who get it. */
class OpenPermissionParam(var functionCode: String) : BaseParamsInfo {
    var ids: Array<String>? = null
}
