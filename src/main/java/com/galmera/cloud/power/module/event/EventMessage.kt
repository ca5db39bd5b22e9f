package com.galmera.cloud.power.module.event

/** 事件总线消息：[eventConfig] 说明是哪种事件，[data] 是它带的内容 */
class EventMessage<T>(val eventConfig: Int, val data: T)
