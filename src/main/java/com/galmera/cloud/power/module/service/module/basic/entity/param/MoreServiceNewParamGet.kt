package com.galmera.cloud.power.module.service.module.basic.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 更多服务: 请求不带参数 (项目在请求头里) */
class MoreServiceNewParamGet : BaseParamsInfo
