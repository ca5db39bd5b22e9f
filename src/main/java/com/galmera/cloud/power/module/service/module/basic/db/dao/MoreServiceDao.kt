/*
 * Records opened services per project in the device database. Any row for the same service and
 * project is removed, then a new row is saved. That row is built from whichever of the bean's
 * paired fields is set.
 */
package com.galmera.cloud.power.module.service.module.basic.db.dao

import com.td.framework.moudle.db.DbManager
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.service.module.basic.db.entity.RecentUseServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

/**
 * 最近使用的服务, kept on the device: a service opened again moves to the newest row of its project.
 */
object MoreServiceDao {
    fun saveRecentService(bean: MoreServiceBean) {
        // A bean without a project falls back to the current project from TokenHelper.
        val projectId = bean.projectId ?: TokenHelper.getProjectId()
        // Deleting first moves a reopened service to the newest row rather than duplicating it.
        DbManager.delete(RecentUseServiceBean::class.java, "service_id = ? AND project_id = ?", "${bean.id}", projectId)
        DbManager.save(RecentUseServiceBean().apply {
            serviceId = bean.id
            // Each pair takes its first field when non-null, else the second.
            link = bean.link ?: bean.url
            this.projectId = projectId
            serviceImg = bean.serviceImg ?: bean.menuImg
            serviceName = bean.serviceName ?: bean.description
            serviceType = bean.serviceType ?: bean.menuCode
            permission = bean.permission
        })
    }
}
