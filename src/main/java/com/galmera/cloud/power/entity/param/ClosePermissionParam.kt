/*
 * Identifies a function by code, plus an optional array of string ids.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ClosePermissionParam(var functionCode:String) : BaseParamsInfo {
    var ids: Array<String>? = null
}
