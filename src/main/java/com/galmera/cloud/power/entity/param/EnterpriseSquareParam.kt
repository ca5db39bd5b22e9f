/*
 * Filter parameters for a type name and a parent name, plus an all flag defaulting to true; being
 * a data class, it gets equals and copy.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class EnterpriseSquareParam(
        var typeName:String = "",
        var parentName: String = "",
        var all:Boolean = true
) : BaseParamsInfo
