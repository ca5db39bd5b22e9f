package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 企业广场首页 */
class NewEnterpriseParam : BaseParamsInfo
