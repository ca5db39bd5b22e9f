/*
 * Forms a category tree in which each node holds its child nodes, a level and a mutable selection
 * flag.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class IndustryCategoryAppVOS(
    val children: List<IndustryCategoryAppVOSItem>,
    val typeId: Long?,
    val level: Int,
    val typeName: String,
    val parentId: Long?,
    var selected: Boolean
) : Serializable
