package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 停车首页: the chosen project is sent with the request. */
class ParkingHomeParamGet : BaseParamsInfo
