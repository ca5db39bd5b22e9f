package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 个人中心: "consumer_general" loads the personal centre, another role the enterprise centre. */
class PersonalCenterParam(var userRoles: String? = "consumer_general") : BaseParamsInfo
