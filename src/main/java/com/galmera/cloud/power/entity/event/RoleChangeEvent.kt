package com.galmera.cloud.power.entity.event

/** 身份变化 */
class RoleChangeEvent
