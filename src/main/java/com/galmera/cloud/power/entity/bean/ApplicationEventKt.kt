@file:JvmName("ApplicationEventKt")

package com.galmera.cloud.power.entity.bean

/**
 * 初始化SDK事件
 */
const val INIT_SDK_APPLICATION_EVENT = 100

/***
 * 在开发环境下切换后台环境
 */
const val SWITCH_DEVELOP_APPLICATION_EVENT = 101
