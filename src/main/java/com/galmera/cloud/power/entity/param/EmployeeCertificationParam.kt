/*
 * Certification query whose enterpriseId defaults to "23" and queryType to 0.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EmployeeCertificationParam(var enterpriseId: String = "23", var queryType: Int=0) : BaseParamsInfo
