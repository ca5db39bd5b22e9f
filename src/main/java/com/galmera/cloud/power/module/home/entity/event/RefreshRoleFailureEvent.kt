package com.galmera.cloud.power.module.home.entity.event

/** 刷新身份失败 */
class RefreshRoleFailureEvent
