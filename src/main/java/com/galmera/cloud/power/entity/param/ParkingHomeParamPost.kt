package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 停车首页: nothing is sent from it. */
class ParkingHomeParamPost : BaseParamsInfo
