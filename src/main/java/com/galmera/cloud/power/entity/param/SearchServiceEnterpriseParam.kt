/*
 * Carries the typed search text, which defaults to an empty string.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 服务与园内企业搜索 */
class SearchServiceEnterpriseParam : BaseParamsInfo {
    var searchName: String = ""
}
