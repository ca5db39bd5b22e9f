/*
 * Describes one function entry and the target it jumps to; only the icon may be null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class FunctionListBean(
    val functionCode : String,
    val functionName : String,
    val icon : String? = null,
    val jumpType : Int,
    val jumpUrl : String
) : Serializable
