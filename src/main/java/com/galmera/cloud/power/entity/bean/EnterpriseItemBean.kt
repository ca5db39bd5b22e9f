package com.galmera.cloud.power.entity.bean

/**
 * 获取企业首页实体类
 */

data class EnterpriseItemBean(
        /**
         * id
         */
        val id: Long? = null,
        /**
         * 企业logo
         */
        val enterpriseLogo: String? = null,

        /**
         * 企业名称
         */
        val enterpriseName: String? = null,

        /**
         * 行业信息
         */
        val typeName: String? = null,

        /**
         * 企业类型id
         */
        val typeId: String? = null,
        /**
         * 企业人数区间随机数
         */
        val employeeNumberMix: String? = "0",

        /**
         * 企业人数区间随机数
         */
        val employeeNumberMax: String? = "0",
        /**
         * 栏目类型
         */
        val listType: String? = null,
        /**
         * 企业介绍
         */
        val enterpriseComment: String? = null,
        /**
         * 企业需求
         */
        val enterpriseDemand: String? = null,
        /**
         * 企业供应
         */
        val enterpriseSupply: String? = null,
        /**
         * 企业电话
         */
        val enterprisePhone: String? = null,
        /**
         * 企业邮箱
         */
        val enterpriseEmail: String? = null,
        /**
         * 网址 url
         */
        val websiteUrl: String? = null,
        /**
         * 产品list
         */
        val productList: ArrayList<EnterpriseProductBean> = arrayListOf(),
        /**
         * 发布时间
         */
        val createTime: String? = null,
        /**
         * 发布时间
         */
        val createTimeDesc: String? = null,

        /**
         * 是否展示
         */
        val isShow: Int? = 0,
        /**
         * 是否有效
         */
        val state: Int? = 0,

        val industryType2Name: String? = null,

        val residenceDays: Int = 0
)
