/*
 * Request body naming, by id, the meeting-room order to cancel.
 */
package com.galmera.cloud.power.module.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 取消会议室订单 */
class RoomOrderDetailsParamPost : BaseParamsInfo {
    var id: String = ""
}
