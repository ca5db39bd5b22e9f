package com.galmera.cloud.power.entity.bean

/**
 * 跳转到个人中心事件
 */
class GoToPersonalCenterEvent
