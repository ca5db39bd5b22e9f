package com.galmera.cloud.power.entity.event

/** 企业信息更新 */
class EnterpriseInfoUpdateEvent
