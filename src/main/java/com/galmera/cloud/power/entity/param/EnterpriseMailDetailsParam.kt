package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 通讯录用户详情 */
class EnterpriseMailDetailsParam(var id: String) : BaseParamsInfo
