/*
 * Groups menu entries under a description; menuList stays null until assigned.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import java.util.ArrayList

class MineServiceBean {
    var description: String? = null
    var menuList: ArrayList<MenuListBean>? = null
}
