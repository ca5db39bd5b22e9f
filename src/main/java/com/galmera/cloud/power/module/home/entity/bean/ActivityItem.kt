/*
 * Plain server model of an activity row; every field is nullable, so binders must default missing
 * values, and NewsItem extends it.
 */
package com.galmera.cloud.power.module.home.entity.bean

/** 活动: isCollect 1 is collected by the user. The home lists show news rows through the same fields. */
open class ActivityItem {
    var id: Long? = null
    var formId: String? = null
    var title: String? = null
    var titleImage: String? = null
    var typeName: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var activityAddress: String? = null
    var isCollect: Int? = null
}
