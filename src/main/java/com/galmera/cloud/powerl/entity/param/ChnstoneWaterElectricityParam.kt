/*
 * Holds the query for water and electricity data: enterprise id defaults to 0, and the date, fee
 * item and bill type strings start empty.
 */
package com.galmera.cloud.powerl.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *@description 查询水电数据
 */
class ChnstoneWaterElectricityParam constructor(var enterpriseId: Long? = 0) : BaseParamsInfo {
    var startDate: String = ""
    var endDate: String = ""
    var feeItem: String = ""
    var billType: String = ""

}
