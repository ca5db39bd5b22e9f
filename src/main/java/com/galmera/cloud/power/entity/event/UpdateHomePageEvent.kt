package com.galmera.cloud.power.entity.event

/** 首页刷新 */
class UpdateHomePageEvent
