/*
 * Pairs an optional module name, defaulting to null, with its functionList.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class MineMoudleBean(
    val module: String? = null,
    val functionList: ArrayList<FunctionListBean>
):Serializable
