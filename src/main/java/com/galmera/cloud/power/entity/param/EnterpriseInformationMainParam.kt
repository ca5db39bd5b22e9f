package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 企业资料 */
class EnterpriseInformationMainParam(var enterpriseId: String) : BaseParamsInfo
