package com.galmera.cloud.power.entity.event

/** 企业资料已修改 */
class EnterpriseInfoUpdateEvent
