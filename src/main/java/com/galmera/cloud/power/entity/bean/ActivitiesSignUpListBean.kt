/*
 * Both fields start non-null: id 0 and an empty ActivityItem until data is set.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.module.home.entity.bean.ActivityItem

/** 我的报名: id is the sign-up record, activityAppVO the activity signed up for. */
class ActivitiesSignUpListBean {
    var id: Long = 0
    var activityAppVO: ActivityItem = ActivityItem()
}
