/*
 * Carries the enterprise and its product fields; every field is nullable and starts null.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 企业产品 */
class EnterpriseInfoProjectParam : BaseParamsInfo {
    var enterpriseId: String? = null
    var id: Long? = null
    var enterpriseProductName: String? = null
    var enterpriseProductComment: String? = null
}
