/*
 * Wraps a list of visitor invitation records; the list may be null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 访客记录 */
class VisitorRecordBean : Serializable {
    var data: List<PersonalVisitorInviteRecordBean>? = null
}
