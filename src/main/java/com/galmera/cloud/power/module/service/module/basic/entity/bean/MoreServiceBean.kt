/*
 * Models a service entry for a multi-type list. getItemType returns positionType, so that field
 * chooses the row kind, and TYPE_FOOTER marks a footer. The companion object collects string codes
 * for project, permission, property, department, public and rental kinds. Equality and hashing
 * look only at id, so two beans with the same id match in sets and list lookups even when other
 * fields differ.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class MoreServiceBean : Serializable, MultiItemEntity {
    // 服务id
    var id: Long? = 0
    var link: String? = null
    // 项目id
    var projectId: String? = null
    var serviceImg: String? = null
    var menuImg: String? = null
    var serviceName: String? = null
    var description: String = ""
    var serviceType: String? = null
    var hasMyService: Boolean = false
    var menuCode: String? = null

    var jumpType: Int? = null
    var url: String? = null
    var permission: String? = null
    var positionType: Int = 0
    /**
     * positionType defaults to 0, so every bean is an ordinary item unless the field is changed.
     * The list library reads this value to choose a row's layout.
     */
    override fun getItemType(): Int {
        return positionType
    }

    companion object {
        /**
         * TYPE_FOOTER is negative, so it cannot clash with the default item type 0.
         */
        const val TYPE_FOOTER = -1

        const val PROJECT_NEWS = "PROJECT_NEWS"
        const val PROJECT_ACTIVITY = "PROJECT_ACTIVITY"
        const val PROJECT_ENTERPRISE_SQUARE = "PROJECT_ENTERPRISE_SQUARE"


        /**
         * 权限类型
         * */
        // 需要登录
        const val PERMISSION_TO_LOGIN = "TOLOGIN"
        // 需要登录使用没有常用服务
        const val PERMISSION_UN_LIMITED = "UNLIMITED"
        //有限制使用
        const val PERMISSION_LIMITED = "LIMITED"
        //企业已认证有限使用
        const val PERMISSION_LIMITED_CERTIFIED_ENTERPRISE =
            "LIMITED_CERTIFIED_ENTERPRISE"
        //企业未认证有限使用
        const val PERMISSION_LIMITED_UNCERTIFIED_ENTERPRISE =
            "LIMITED_UNCERTIFIED_ENTERPRISE"
        //企业被禁用有限使用
        const val LIMITED_ENTERPRISE_DISABLED =
            "LIMITED_ENTERPRISE_DISABLED"

        /**
         * 物业管理
         */
        const val PROPERTY_NOTICE = "PROPERTY_NOTICE"
        const val PROPERTY_PARKING = "PROPERTY_PARKING"
        const val PROPERTY_VISITOR = "PROPERTY_VISITOR"
        const val PROPERTY_REPAIR = "PROPERTY_REPAIR"
        const val PROPERTY_SUGGESTION = "PROPERTY_SUGGESTION"
        const val PROPERTY_FEEDBACK = "PROPERTY_FEEDBACK"
        const val PROPERTY_DOOR_LOCK = "PROPERTY_DOOR_LOCK"
        const val PROPERTY_ENERGY = "PROPERTY_ENERGY"
        /**
         * 部门管理
         */
        const val PROPERTY_DEPARTMENT = "PROPERTY_DEPARTMENT"

        /**
         * 公共服务
         */
        //场地租赁
        const val PUBLIC_GROUND_RENT = "PUBLIC_GROUND_RENT"
        //活动发布
        const val PUBLIC_ACTIVITY_GROUND = "PUBLIC_ACTIVITY_GROUND"
        //广告位租赁
        const val PUBLIC_ADVERTISEMENT_RENT = "PUBLIC_ADVERTISEMENT_RENT"
        //会议室租赁
        const val PUBLIC_MEETING_ROOM_RENT = "PUBLIC_MEETING_ROOM_RENT"

        /**
         * 租房
         */
        const val PROPERTY_RELEASE = "PROPERTY_RELEASE"
        /**
         * The rental codes use the PROPERTY_ prefix even though they sit under the 租房 heading.
         */
        const val PROPERTY_RENOVATION = "PROPERTY_RENOVATION"
        const val PROPERTY_SETTLED = "PROPERTY_SETTLED"
        const val PROPERTY_WITHDRAWAL = "PROPERTY_WITHDRAWAL"

    }


    /**
     * Two beans are equal when both are MoreServiceBean and their ids match. Two null ids also
     * count as equal, and null or any other type is never equal. Example: beans with id 5 but
     * different serviceName values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is MoreServiceBean) {
            return other.id == this.id
        }
        return false
    }

    /**
     * Hashes id alone to stay consistent with equals. A null id returns 0, so beans with null ids,
     * which compare equal, also share a hash.
     */
    override fun hashCode(): Int {
        return if (id == null) 0 else id!!.hashCode()
    }
}
