package com.galmera.cloud.power.utils

import com.galmera.cloud.power.global.constant.PowerAppConstant

/** Pages to share, to fill with (id, user_mark, member_id). */
object ShareConstant {
    val ACTIVITY_DETAIL_SHARE_URL: String
        get() = PowerAppConstant.share_url + "activity/detail?id=%s&userMark=%s&memberId=%s"

    val MEETING_ROOM_DETAIL_SHARE_URL: String
        get() = PowerAppConstant.share_url + "meetingRoom/order/detail?id=%s&userMark=%s&memberId=%s"
}
