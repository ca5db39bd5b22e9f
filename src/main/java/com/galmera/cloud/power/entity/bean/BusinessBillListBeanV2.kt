/*
 * Year and month of a bill's payment end date; both stay null until set.
 */
package com.galmera.cloud.power.entity.bean

/** 企业账单 */
class BusinessBillListBeanV2 {
    var year: Int? = null
    var payEndDateMonth: Int? = null
}
