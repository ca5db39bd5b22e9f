package com.galmera.cloud.power.app

/**
 * Page keys whose string values equal their constant names; keys stay distinct even where labels
 * repeat.
 */
object PermissionPageConfig {
    // 欢迎页
    const val FIRST_PAGE = "FIRST_PAGE"
    // 服务页面
    const val SELECTIVE_SERVICE = "SELECTIVE_SERVICE" // 开放节点服务
    const val SELECTIVE = "SELECTIVE" // 精选
    const val NORMAL_SERVICE = "NORMAL_SERVICE" // 正常的
    // 个人页面
    const val PERSONAL = "PERSONAL" // 个人页
    /**
     * Shares its label with ENTERPRISE_BILL, but the two are separate keys.
     */
    const val FU_PROPERTY_BILL = "FU_PROPERTY_BILL" // 物業帳單
    const val WATER_ELECTRICITY_BILL = "WATER_ELECTRICITY_BILL" // 水电缴费
    const val NEW_ACTIVITY = "NEW_ACTIVITY" // 发起活动
    // 地址
    const val AREA_GPS = "AREA_GPS" // 区域定位选择
    const val SEARCH = "SEARCH" // 搜索的地址
    /**
     * Same label as SEARCH, yet a different key string.
     */
    const val SELECT_ADDRESS = "SELECT_ADDRESS" // 搜索的地址
    const val BANNER = "BANNER" // 轮播图
    const val SELECT_BANNER = "SELECT_BANNER" // 精选轮播图

    // 权限管理 门禁配置 家人管理
    const val PERMISSIONS_MANAGE = "PERMISSIONS_MANAGE" // 权限管理
    const val STAFF_AUTHENTICATION = "STAFF_AUTHENTICATION" // 员工认证
    const val PERSONAL_AUTH = "PERSONAL_AUTH" // 个人门禁认证
    const val PERSONAL_PARKING = "PERSONAL_PARKING" // 个人车辆查询
    const val PERSONAL_VISITOR = "PERSONAL_VISITOR" // 个人访客
    const val MY_FACE = "MY_FACE" // 我的人臉
    //高级企业服务 below
    const val ENTERPRISE = "ENTERPRISE" // 企业
    const val ENTERPRISE_BILL = "ENTERPRISE_BILL" // 物業帳單
    const val ENTERPRISE_INFO = "ENTERPRISE_INFO" //企业信息
    const val ENTERPRISE_CONTACT = "ENTERPRISE_CONTACT" //企业联系方式
    const val ENTERPRISE_SPACE = "ENTERPRISE_SPACE" //企业空间
    const val ENTERPRISE_CONSOLO = "ENTERPRISE_CONSOLO" //企业账号申请
    const val STAFF_MANAGE = "STAFF_MANAGE" //员工管理
    const val INVITE_VISITORS = "INVITE_VISITORS" // 园区邀访
    const val VISITOR_INVITATION_RECORD = "VISITOR_INVITATION_RECORD" // 访客邀请记录
    /**
     * Differs from VISITOR_INVITATION_RECORD by spelling, so the two strings never match each
     * other.
     */
    const val VISITOR_INVATION_RECORD = "VISITOR_INVATION_RECORD" // 访客邀请记录
    const val STAFF_ENTRANCE_GUARD = "STAFF_ENTRANCE_GUARD" // 员工门禁配置
    const val MY_COLLECTION = "MY_COLLECTION" // 我的收藏
    const val MEETING_ORDER = "MEETING_ORDER" // 会议预约
    // 消息
    const val MESSAGE = "MESSAGE" // 消息界面
    // 设置
    const val SETTING = "SETTING" // 设置界面
    /**
     * Same label as SETTING but a separate key.
     */
    const val MY_SET = "MY_SET" // 设置界面
    const val MY_SELF = "MY_SELF" // 我的信息界面

    const val MY_ENTERPRISE = "MY_ENTERPRISE" // 我的企业界面
    /**
     * Distinct key from MY_ENTERPRISE despite the identical label.
     */
    const val MY_ENTERPRISE_CENTER = "MY_ENTERPRISE_CENTER" // 我的企业界面
    const val MY_REGISTERATION = "MY_REGISTERATION"

    // 新版本格式 -- 二级页面
    const val PERSONAL_DATA = "PERSONAL_DATA" // 個人資料
    const val ADDRESS_BOOK = "ADDRESS_BOOK" // 通讯录
    const val NEW_INFORMATON = "NEW_INFORMATON" // 通知信息
}
