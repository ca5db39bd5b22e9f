package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 报修提交 */
class FeedbackParamPost : BaseParamsInfo
