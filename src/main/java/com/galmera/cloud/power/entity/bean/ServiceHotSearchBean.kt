package com.galmera.cloud.power.entity.bean

/** 热门服务搜索 */
class ServiceHotSearchBean(var projectId: String, var tagName: String)
