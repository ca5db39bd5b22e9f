/*
 * Integer event codes, and a holder that pairs one code with a string parameter.
 */
package com.galmera.cloud.power.entity.bean

/**
 * 初始化SDK事件
 */
const val INIT_SDK_APPLICATION_EVENT = 100

/***
 * 在开发环境下切换后台环境
 */
const val SWITCH_DEVELOP_APPLICATION_EVENT = 101

class ApplicationEvent(
    /**
     * 事件识别
     */
    var typeEvent: Int = 0,
    var parameters: String = ""
)
