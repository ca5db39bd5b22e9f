/*
 * Wraps the room list; the nested room entries are Serializable too, so the list serializes along
 * with its owner.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 企业空间 */
class EnterpriseSpaceListVOBean : Serializable {
    var enterpriseSpaceShowVOS: List<EnterpriseSpaceShowVOSBean>? = null

    class EnterpriseSpaceShowVOSBean : Serializable {
        var roomId: Long? = null
        var roomName: String? = null
    }
}
