package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 企业员工列表 */
class EnterpriseMailListParam(var enterpriseId: String) : BaseParamsInfo
