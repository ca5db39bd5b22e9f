package com.galmera.cloud.power.module.personal.module.user.bean

import java.io.Serializable

/**
 * @Description: 收藏Tab实体
 */
class MineCollectionsBean(var id:Int = 1,var name:String): Serializable
