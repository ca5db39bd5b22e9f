/*
 * Each group list is created empty and cannot be reassigned, so callers add to it or clear it in
 * place.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

/** 更多服务: 公共资源, 园区服务, 最近使用, 物业服务, 我的服务 */
class MoreServiceData {
    val resourceList = ArrayList<MoreServiceBean>()
    val projectList = ArrayList<MoreServiceBean>()
    val recentlyUsedList = ArrayList<MoreServiceBean>()
    val propertyList = ArrayList<MoreServiceBean>()
    val userServiceList = ArrayList<MoreServiceBean>()
}
