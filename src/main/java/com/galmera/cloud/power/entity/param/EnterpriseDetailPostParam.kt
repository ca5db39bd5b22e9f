package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/** 企业对接留言 */
class EnterpriseDetailPostParam(var id: String, var enterpriseId: String, var name: String, var tel: String, var message: String) : BaseParamsInfo
