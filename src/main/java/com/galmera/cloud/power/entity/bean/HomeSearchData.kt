/*
 * Holds menu entries and enterprise records together as one search result.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import java.util.ArrayList

class HomeSearchData {
    /**
     * Both lists start empty and are non-nullable, so reading code needs no null checks.
     */
    var ycfIndexMenuList: ArrayList<MoreServiceBean> = ArrayList()
    var enterpriseInfoList: ArrayList<EnterpriseInfoBean> = ArrayList()
}
