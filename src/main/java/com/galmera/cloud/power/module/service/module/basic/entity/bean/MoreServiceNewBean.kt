/*
 * Groups MoreServiceBean entries under a description, id and menuCode, and implements
 * BaseParamsInfo.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

class MoreServiceNewBean(
    var description: String? = null,
    var id: String? = null,
    var menuCode: String? = null,
    var menuList: List<MoreServiceBean>? = null
) : BaseParamsInfo
