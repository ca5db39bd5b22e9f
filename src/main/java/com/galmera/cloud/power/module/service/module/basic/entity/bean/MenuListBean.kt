/*
 * Describes a menu entry as a Serializable data class. It gets value-based equals, hashCode and
 * copy over all nine properties.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import java.io.Serializable

data class MenuListBean(
    var id: Long? = null,
    var menuCode: String? = null,
    var description: String = "",
    var menuImg: String? = null,
    var menuSort: Int? = 0,
    var permission: String? = null,
    var jumpType: Int? = null,
    var url: String? = null,
    var img: Int? = 0,
) : Serializable
