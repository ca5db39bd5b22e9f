package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 个人信息: the user comes from the token. */
class PersonalInformationParam : BaseParamsInfo
