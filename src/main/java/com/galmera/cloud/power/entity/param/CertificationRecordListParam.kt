/*
 * Query parameters for certification records; queryType defaults to 1 and enterpriseId to the
 * literal "23".
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class CertificationRecordListParam(var queryType: Int = 1, var enterpriseId: String = "23") : BaseParamsInfo
