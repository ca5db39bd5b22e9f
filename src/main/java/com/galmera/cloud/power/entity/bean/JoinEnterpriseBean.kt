/*
 * Holds one enterprise's display and status data, including name, logo, employee range, list type
 * and an optional noPassReason, as a Serializable value.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class JoinEnterpriseBean(
    val checkState: Int,
    val employeeNumberMax: String,
    val employeeNumberMix: String,
    val enterpriseLogo: String,
    val enterpriseName: String,
    val id: String,
    val isShow: Int,
    val state: Int,
    val listType: String?,
    val listTypeDesc: String,
    val noPassReason: String?,
    val industryType2Name: String
):Serializable
