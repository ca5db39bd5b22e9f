/*
 * Request body for saving the user's service order; the presenter posts it only when postType
 * equals MY_SERVICE_SORT.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * @Description 更多服务
 */
class MoreServiceParamPost : BaseParamsInfo {

    /**
     * Marked transient so Gson leaves it out of the JSON body; it only selects the posting path.
     */
    @Transient
    var postType: Int = 0

    var menuIds: ArrayList<String> = arrayListOf()

    var projectId: Int = TokenHelper.getProjectId().toInt()

    companion object{
        const val MY_SERVICE_SORT = 0x1001
    }
}
