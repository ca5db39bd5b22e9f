/*
 * Holds the "more services" data: my services as a flat list, and other groups as group beans.
 * MY_SERVER gives the label for my group.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

/** 更多服务: 我的服务 (分组名为 MY_SERVER) 与其余分组 */
class MoreServiceNewData {
    val MY_SERVER = "我的服务"
    val myServiceList = ArrayList<MoreServiceBean>()
    val othersServiceList = ArrayList<MoreServiceNewBean>()
}
