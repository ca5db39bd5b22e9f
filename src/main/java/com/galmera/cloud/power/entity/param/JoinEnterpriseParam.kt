package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 查询自己的加入企业申请 */
class JoinEnterpriseParam : BaseParamsInfo
