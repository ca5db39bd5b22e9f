package com.galmera.cloud.power.entity.bean

/**
 * typeEvent holds codes such as 100 (INIT_SDK) or 101 (SWITCH_DEVELOP). The default 0 matches
 * neither.
 */
class ApplicationEvent(
    /**
     * 事件识别
     */
    var typeEvent: Int = 0,
    var parameters: String = ""
)
