package com.galmera.cloud.power.module.home.entity.bean

/** 首页菜单 entry: a route with its label and a local or remote picture. */
class MenuItem(var serviceName: String, var path: String, var imageRes: Int, var serviceImg: String? = null)
