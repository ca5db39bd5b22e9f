/*
 * A product's id, name and description; all are null until filled in.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 企业产品 */
class EnterpriseProductBean : Serializable {
    var id: Long? = null
    var enterpriseProductName: String? = null
    var enterpriseProductComment: String? = null
}
