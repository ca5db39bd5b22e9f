/*
 * Holds a user's profile details as plain mutable properties: a top-level nickname, signature and
 * head photo, plus three optional nested beans for the account user, the enterprise staff record
 * and the enterprise details. None of the classes has methods that transform or validate data.
 * Every property is a var with a default, so an instance can be created empty and then filled by
 * assignment. Each class implements Serializable, so a whole profile, including its nested beans,
 * can go through Java serialization as one object graph.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Has a no-argument constructor because every property is initialised in the body; the nested
 * types are static nested classes, not inner ones, so they can be created without an outer
 * instance.
 */
class UserProfileDetailVOBean : Serializable {

    /**
     * 用户昵称
     */
    var nickname: String? = null

    /**
     * 个性签名
     */
    var signature: String? = null

    /**
     * 头像地址
     */
    var headPhoto: String? = null


    /**
     * Stays null unless assigned; its nickname, signature and head photo are separate from the
     * outer fields of the same names, and nothing here copies one to the other.
     */
    var uaaUser: UaaUserBean? = null /*实体对象类, uaa用户信息*/
    /**
     * Null until assigned, so reading the staff role or review state needs a null check first.
     */
    var enterpriseStaffRecord: EnterpriseStaffRecordBean? = null /* 实体对象类, 企业员工记录表*/
    var enterpriseInfo: EnterpriseInfoBean? = null /*实体对象类， 企业信息详情*/


    /**
     * Must stay Serializable: serialising the outer bean while this field holds a non-serializable
     * object would throw NotSerializableException.
     */
    class UaaUserBean : Serializable {
        /**
         *  个人用户头像地址
         */
        var headPhoto: String? = null

        /**
         * 昵称
         */
        var nickname: String? = null

        /**
         *  真实姓名
         */
        var realName: String? = null

        /**
         * 签名
         */
        var signature: String? = null
    }


    /**
     * The ids default to 0, and checkState defaults to -1, which is outside its documented 0 and
     * 1, so an unfilled record counts as neither pending nor approved; state is nullable and needs
     * a null-aware comparison.
     */
    class EnterpriseStaffRecordBean : Serializable {

        /**
         * 自增主键
         */
        var id: Long = 0

        /**
         * 企业ID
         */
        var enterpriseId: Long = 0

        /**
         *  用户id
         */
        var customerId: Long = 0

        /**
         * 状态 0 禁用 1启用
         */
        var state: Int? = null

        /**
         * 巡逻人员所在企业名称
         */
        var enterpriseName: String? = null

        /**
         *  gm_isAdmin 0 普通用户 1 超级管理员
         */
        var isSuperManager: Int = 0

        /**
         * 成员审核状态：0 待审核 1 通过审核
         */
        var checkState: Int = -1

    }


    /**
     * Many fields are typed Any?, so readers must cast them; isUseable defaults to 1, which equals
     * ENTERPRISE_AVAILABLE_STATE, so an unfilled instance reads as usable, while an explicit null
     * matches neither 0 nor 1.
     */
    class EnterpriseInfoBean : Serializable {
        /**
         *  主键id
         */
        var id: Long = 0

        /**
         * 项目id
         */
        var projectId: Int = 0

        /**
         *  项目名称
         */
        var projectName: String? = null

        /**
         * 分期id
         */
        var subProjectId: Any? = null

        /**
         *  项目分期
         */
        var projectStage: Any? = null

        /**
         * 项目分期名称
         */
        var projectStageName: Any? = null

        /**
         *  楼栋id
         */
        var buildingId: Any? = null

        /**
         * 楼栋名称
         */
        var buildingName: Any? = null

        /**
         *  楼层id
         */
        var floorId: Any? = null

        /**
         * 楼层名称
         */
        var floorName: Any? = null

        /**
         *  房号id
         */
        var roomId: Any? = null

        /**
         * 房间编号
         */
        var roomCode: Any? = null

        /**
         * 内购商家id
         */
        var customerId: Int = 0

        /**
         *  问检单位id
         */
        var companyId: Int = 0

        /**
         * 企业名称
         */
        var enterpriseName: String? = null

        /**
         *  企业logo
         */
        var enterpriseLogo: String? = null

        /**
         *  企业人数规模(最小值)
         */
        var employeeNumberMix: Int = 0

        /**
         * 企业人数规模(最大值)
         */
        var employeeNumberMax: Int = 0

        /**
         *  上市类型
         */
        var listType: String? = null

        /**
         * 哪里上市
         */
        var listArea: Any? = null

        /**
         *  入驻时间
         */
        var enterTime: Long = 0

        /**
         * 行业分类1
         */
        var industryType1: String? = null

        /**
         * 行业分类2
         */
        var industryType2: Any? = null

        /**
         * 行业分类3
         */
        var industryType3: Any? = null

        /**
         * 行业分类4
         */
        var industryType4: Any? = null

        /**
         *  企业简介
         */
        var enterpriseComment: String? = null

        /**
         * 企业需求
         */
        var enterpriseDemand: String? = null

        /**
         *  企业供给
         */
        var enterpriseSupply: String? = null

        /**
         * 企业电话
         */
        var enterprisePhone: String? = null

        /*企业邮箱*/
        var enterpriseEmail: String? = null

        /*企业网址*/
        var websiteUrl: String? = null

        /**
         * 行业分类
         */
        var industryClassification: String? = null

        /**
         *  企业注册地址
         */
        var address: Any? = null

        /**
         *  逻辑删除标识 0未删除 1 已删除
         */
        var deleteFlag: Int = 0

        /**
         * 更新排序号
         */
        var displayOrder: Int = 0

        /**
         *  是否显示
         */
        var isShow: Int = 0

        /**
         * 首次显示时间
         */
        var first_show_time: Long = 0

        /**
         * 是否可用 0 已禁用 1 可用
         */
        var isUseable: Int? = 1

        /**
         *  操作人员
         */
        var creator: Any? = null

        /**
         * 创建时间
         */
        var createTime: Any? = null

        /**
         *  修改人
         */
        var modifier: Any? = null

        /**
         * 修改时间
         */
        var modifyTime: Any? = null

        /**
         *  备注
         */
        var remark: Any? = null

        /**
         * 居住时间
         */
        var residenceDays: Int? = 0

        /**
         * Companion members belong to the class, not to instances, so this constant is not part of
         * the serialised state.
         */
        companion object {
            /**
             * Matches the documented value 1, meaning usable, of isUseable.
             */
            const val ENTERPRISE_AVAILABLE_STATE = 1  /*企业可用状态开启判断*/
        }
    }
}
