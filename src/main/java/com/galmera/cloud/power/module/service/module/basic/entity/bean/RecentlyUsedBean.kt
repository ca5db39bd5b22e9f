package com.galmera.cloud.power.module.service.module.basic.entity.bean

/** 最近使用的服务 */
class RecentlyUsedBean(var serviceId: Long)
