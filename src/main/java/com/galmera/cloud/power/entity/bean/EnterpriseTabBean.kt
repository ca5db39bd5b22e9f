/*
 * Holds one typed entry with an optional parent; with no arguments, every field is null and order
 * is 0.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class EnterpriseTabBean(
    val id: String? = null,
    val typeId: String? = null,
    val typeName: String? = null,
    val parentId: String? = null,
    val parentName: String? = null,
    val order: Int = 0
): Serializable
