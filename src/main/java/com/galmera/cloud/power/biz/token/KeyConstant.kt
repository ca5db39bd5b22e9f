/*
 * String keys shared across the app. Most are compile-time constants, but PARTY_USER_INFO and
 * AUTHORIZATION are var, so they can be reassigned at runtime. The token keys are copied from
 * BaseApi, so both sides use the same names.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.biz.BaseApi

object KeyConstant {
    /**
     * 授权用户信息
     */
    var PARTY_USER_INFO = "merchants_user_info.dt"
    /**
     *项目ID
     */
    const val PROJECT_ID = "project_id"
    /**
     *项目名称
     */
    const val PROJECT_NAME = "project_name"
    /**
     *租约类型
     */
    const val PROJECT_LEASE_TYPE = "project_lease_type"
    /**
     *项目图片地址
     */
    const val PROJECT_IMG = "project_img"
    /**
     *项目城市
     */
    const val PROJECT_CITY = "project_city"
    /**
     *是否第一次安装APP
     */
    const val FIRST_INSTALL = "first_install"
    /**
     *管理员编号
     */
    const val MANAGER_NO = "manager_No"
    /**
     *隐私政策
     */
    const val PRIVACY_POLICY = "privacy_policy"
    /**
     * 严选
     */
    const val CURRENT_STRICT_SELECTION = "current_strict_selection"

    /**
     * 环境状态
     */
    const val CURRENT_ENVIRONMENT_BEAN = "current_environment_bean"

    /**
     * Token的名称
     * 当前用户默认的Token keyStore
     */
    var AUTHORIZATION = BaseApi.AUTHORIZATION
    /**
     * As a val, this keeps whatever BaseApi.REFRESH_TOKEN held when this object was first
     * initialized.
     */
    val REFRESH_TOKEN = BaseApi.REFRESH_TOKEN


}
