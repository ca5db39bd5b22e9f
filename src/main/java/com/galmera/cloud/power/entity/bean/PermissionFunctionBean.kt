package com.galmera.cloud.power.entity.bean

/** 功能权限 */
class PermissionFunctionBean
