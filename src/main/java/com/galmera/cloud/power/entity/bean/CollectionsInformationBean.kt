/*
 * resourceId defaults to 0 and every other field to null until the list data fills them.
 */
package com.galmera.cloud.power.entity.bean

/** 我的收藏: the collected activity or news item, with its time. */
class CollectionsInformationBean {
    var resourceId: Long = 0
    /** An activity's sign-up form. */
    var formId: String? = null
    var title: String? = null
    var time: Long? = null
}
