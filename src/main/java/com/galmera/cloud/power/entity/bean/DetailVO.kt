/*
 * Describes one enterprise in a serializable data class, with contact details, descriptive text, a
 * nullable product list and its project; equals, hashCode, copy and toString compare all fields.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only enterpriseEmail and enterprisePhone have defaults (empty strings), so they may be omitted;
 * every other parameter must be passed.
 */
data class DetailVO(
    var employeeNumberMax: String?,
    var employeeNumberMix: String?,
    var createTime: Long?,
    var createTimeDesc: String?,
    var enterpriseComment: String?,
    var enterpriseDemand: String?,
    var enterpriseEmail: String = "",
    var enterpriseLogo: String?,
    var enterpriseName: String?,
    var enterprisePhone: String = "",
    var enterpriseSupply: String?,
    var id: String?,
    var isShow: Int,
    var listArea: Any?,
    var listType: String?,
    var listTypeDesc: String?,
    var productList: List<EnterpriseProductBean>?,
    var projectId: Int,
    var projectName: String?,
    var websiteUrl: String?,
    /**
     * 细分领域
     */
    val industryType2Name: String?,
    /**
     * 所在科技创新集群
     */
    val industryType2FaName: String?
) : Serializable
