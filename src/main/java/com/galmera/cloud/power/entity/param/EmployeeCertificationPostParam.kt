/*
 * Review decision: check flag, target ids and a no-pass reason.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EmployeeCertificationPostParam(var checkFlag: Boolean, var ids: MutableList<Long>, var noPassReason: String) : BaseParamsInfo
