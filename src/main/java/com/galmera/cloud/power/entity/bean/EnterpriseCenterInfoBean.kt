/*
 * Each part is nullable and starts null, so an answer may carry only some of them; the whole
 * object is Serializable.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 企业中心 */
class EnterpriseCenterInfoBean : Serializable {
    var enterpriseInfo: EnterpriseInfoBean? = null
    var enterpriseType: Boolean? = null
    var enterpriseSpaceListVO: EnterpriseSpaceListVOBean? = null
    var contractPage: ContractPageBean? = null
    var billList: List<BillListBean>? = null
}
