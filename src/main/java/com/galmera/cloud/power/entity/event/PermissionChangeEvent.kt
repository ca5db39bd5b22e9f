package com.galmera.cloud.power.entity.event

/** 权限变化 */
class PermissionChangeEvent
