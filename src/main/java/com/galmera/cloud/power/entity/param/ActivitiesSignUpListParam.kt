package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 我的报名: the page comes from the presenter. */
class ActivitiesSignUpListParam : BaseParamsInfo
