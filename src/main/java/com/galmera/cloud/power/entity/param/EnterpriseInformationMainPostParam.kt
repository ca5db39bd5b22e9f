/*
 * Enterprise profile payload to be posted, implementing BaseParamsInfo and also Serializable so
 * that Java serialization can write it. Every parameter has a default, which lets callers name
 * only the fields they change.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.Serializable

/**
 * The string fields are nullable, yet most default to an empty string. employeeNumberMix defaults
 * to "0" and listType to "1". isShow is the only non-null Int and starts at 0.
 */
class EnterpriseInformationMainPostParam(var employeeNumberMax: String? = "",
                                         var employeeNumberMix: String? = "0",
                                         var enterpriseComment: String? = "",
                                         var enterpriseDemand: String? = "",
                                         var enterpriseEmail: String? = "",
                                         var enterpriseLogo: String? = "",
                                         var enterprisePhone: String? = "",
                                         var enterpriseSupply: String? = "",
                                         var id:String? = "",
                                         var industryType2FaName: String? = "",
                                         var industryType2Name: String? = "",
                                         var isShow: Int = 0,
                                         var listType: String? = "1",
                                         var websiteUrl: String? = ""
                                        ) : BaseParamsInfo, Serializable
