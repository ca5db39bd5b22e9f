/*
 * Enterprise, real name and occupation of the applicant, each defaulting to an empty string.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 申请加入企业 */
class JoinEnterprisePostParam : BaseParamsInfo {
    var enterpriseId: String = ""
    var realName: String = ""
    var occupation: String = ""
}
