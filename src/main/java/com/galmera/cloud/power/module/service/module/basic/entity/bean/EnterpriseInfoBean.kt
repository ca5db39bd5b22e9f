/*
 * Carries an enterprise's details as plain nullable properties, with no behaviour.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

class EnterpriseInfoBean {
    /**
     * 主键ID
     */
    var id: Long? = null

    var industryType2: String? = null
    var industryType2Name: String? = null

    /**
     * 上市类型
     */
    var listType: String? = null

    /**
     * 规模上限
     */
    var employeeNumberMax: String? = ""
    /**
     * 规模下限
     */
    var employeeNumberMix: String? = ""

    /**
     * 企业名称
     */
    var enterpriseName: String? = ""
    /**
     * The name, logo and both scale fields default to empty strings rather than null, so a fresh
     * bean reads as blank.
     */
    var enterpriseLogo: String? = ""
}
