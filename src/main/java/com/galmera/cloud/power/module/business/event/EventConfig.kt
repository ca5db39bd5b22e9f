package com.galmera.cloud.power.module.business.event

/** 企业模块的事件总线消息种类 */
object EventConfig {
    /** 选好了要加入的企业 */
    const val EVENT_JOIN_ENTERPRISE_SEARCH = 1
}
