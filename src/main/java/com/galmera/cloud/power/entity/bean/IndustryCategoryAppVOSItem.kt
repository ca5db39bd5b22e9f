package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Function:选择产业分类数据
 */
data class IndustryCategoryAppVOSItem(

    val typeId: Long?,
    val level: Int,
    val typeName: String,
    val parentId: Long?,
    var selected: Boolean
) : Serializable
