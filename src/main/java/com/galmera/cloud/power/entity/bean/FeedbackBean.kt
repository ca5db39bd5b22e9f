package com.galmera.cloud.power.entity.bean

/** 报修类型 */
class FeedbackBean
