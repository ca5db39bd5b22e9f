package com.galmera.cloud.power.entity.bean

/**
 * 跳转到根页面事件
 */
class GoToRootPageEvent
