/*
 * Notice model as the server sends it; all fields nullable, the creation date a Long.
 */
package com.galmera.cloud.power.module.home.entity.bean

/** 公告: type 0 is a bulletin, 1 a service message; the content is HTML. */
class NoticeItem {
    var noticeId: Long? = null
    var type: Int? = null
    var noticeTitle: String? = null
    var noticeContent: String? = null
    var creationDate: Long? = null
}
