package com.galmera.cloud.power.entity.bean

/**
 * 刷新角色事件: posted when a sign-in may have changed the user's role.
 */
class RefreshRoleBean
