package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 定制企业分类 */
class CustomerEnterpriseCategoryParam : BaseParamsInfo
