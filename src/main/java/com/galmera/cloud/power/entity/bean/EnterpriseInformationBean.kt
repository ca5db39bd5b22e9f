package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 获取企业资料信息实体类
 */
data class EnterpriseInformationBean(
    val detail: DetailVO? = null,
    val industryCategoryList: List<IndustryCategoryAppVOS>
): Serializable
