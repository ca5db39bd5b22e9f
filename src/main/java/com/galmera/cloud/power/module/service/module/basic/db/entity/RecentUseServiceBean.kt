/*
 * Holds one row of the yd_power_service_recent table. Each property is tied to a column by its
 * @Column annotation, and id is flagged autoGen and isId. Its fields share names with
 * MoreServiceBean, such as link, projectId, serviceImg and permission.
 */
package com.galmera.cloud.power.module.service.module.basic.db.entity

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table

@Table(name = "yd_power_service_recent")
class RecentUseServiceBean {
    /**
     * id
     */
    @Column(name = "id", autoGen = true, isId = true)
    var id: Int? = null

    /**
     * 用户id
     */
    @Column(name = "user_id")
    var userId: Int? = null

    /**
     * 服务id
     */
    @Column(name = "service_id")
    var serviceId: Long? = 0

    /**
     * link
     */
    @Column(name = "link")
    var link: String? = null

    /**
     * 项目id
     */
    @Column(name = "project_id")
    var projectId: String? = null

    /**
     * logo
     */
    @Column(name = "service_img")
    var serviceImg: String? = null

    /**
     * name
     */
    @Column(name = "service_name")
    var serviceName: String? = null

    /**
     * 服务类型
     */
    @Column(name = "service_type")
    var serviceType: String? = null

    /**
     * The permission property maps to the column service_permission, so the property name and the
     * column name differ.
     */
    @Column(name = "service_permission")
    var permission: String? = null


    /**
     * createTime defaults to the current epoch milliseconds when the bean is constructed, so a new
     * row carries its creation time unless this field is overwritten.
     */
    @Column(name = "create_time")
    var createTime: Long = System.currentTimeMillis()
}
