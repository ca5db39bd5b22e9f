package com.galmera.cloud.power.entity.event

/** 报名已取消 */
class CancelSignUpEvent
