/*
 * Holds an enterprise profile as a serializable, fully mutable bean; many fields are nullable or
 * typed Any so that absent or loosely typed values can be stored, and numeric fields default to
 * zero.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class EnterpriseInfoBean : Serializable {

    /**
     * Nested serializable pair of names; both default to an empty string but still accept null.
     */
    class IndustryTypeBean(var name: String? = "", var faName: String? = "") : Serializable

    var address: Any? = null
    var companyId: Int = 0
    var createTime: Long? = null
    var creator: Any? = null
    var deleteFlag: Int = 0
    var displayOrder: Int = 0
    var employeeNumberMax: Int = 0
    var employeeNumberMix: Int = 0
    var enterTime: Long = 0
    var enterpriseComment: String? = null
    var enterpriseDemand: String? = null
    var enterpriseEmail: String? = null
    var enterpriseName: String? = null
    var enterprisePhone: String? = null
    var enterpriseSupply: String? = null
    var id: Long = 0
    var industryClassification: String? = null
    var industryType1: String? = null
    var industryType2: String? = null
    var industryType2Name: String? = null
    var industryType3: Any? = null
    var industryType4: Any? = null
    var isShow: Int = 0
    var isUseable: Int = 0
    var listArea: Any? = null
    var listType: String? = null
    var modifier: Any? = null
    var modifyTime: Any? = null
    var projectId: Int = 0
    var projectName: String? = null
    var remark: Any? = null
    var websiteUrl: String? = null
    var enterpriseLogo: String? = ""
    /**
     * Nullable, yet it starts at 0 rather than null, just as enterpriseLogo starts empty.
     */
    var residenceDays: Int? = 0
}
