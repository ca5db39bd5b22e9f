/*
 * Collects ARouter path strings for the service screens, from parking and payment to visitors,
 * meeting-room rental, repairs, health reporting and enterprise pages. Every constant except
 * ParkingNativeMain is GROUP plus a name, so FitmentApply becomes "/Service/FitmentApply".
 * ParkingNativeMain is written out as "/Park/ParkingNativeMain", the same string as
 * RouterPark.ParkingNativeMain, so both constants reach one destination. Many other names here,
 * such as ParkingMain, MONTH_CARD_APPLY, VisitorInvited and PARKING_APPLICATION_DETAILS, also
 * exist in RouterPark but resolve under "/Park/" there. Using the same name from the other object
 * therefore targets a different path. CHNSTONE_PROPERTR_REPAIRS resolves to
 * "/Service/PropertyRepairs2", distinct from PropertyRepairs at "/Service/PropertyRepairs".
 */
package com.galmera.cloud.power.global.router

/**
 * 描述：主模块服务模块
 */
object RouterService {
    /**
     * Private and const, so only the finished paths leave this object; changing it moves every
     * path below except ParkingNativeMain.
     */
    private const val GROUP = "/Service/"
    /**
     *  物品放行记录列表
     */
    const val GoodsDischarged = GROUP + "GoodsDischarged"

    /**
     *  空间详情
     */
    const val OfficeAreaDetail = GROUP + "OfficeAreaDetail"

    /**
     * 申请表单详情
     * */
    const val PARKING_APPLICATION_DETAILS = GROUP + "ParkingApplicationDetails"

    /**
     * 更多服务
     * */
    const val MORE_SERVICE = GROUP + "MoreService"

    /**
     * 服务列表
     * */
    const val MORE_SERVICE_LIST = GROUP + "MoreServiceList"

    /**
     * 装修申请
     * */
    const val FitmentApply = GROUP + "FitmentApply"

    /**
     * 门禁临时授权
     * */
    const val AccessControl = GROUP + "AccessControl"

    /**
     * 停车信息
     * */
    const val ParkingMain = GROUP + "ParkingMain"

    /**
     * 固定车缴费详情
     */
    const val ParkingCardPaymentDetail = GROUP + "ParkingCardPaymentDetail"

    /**
     * 临停缴费详情
     */
    const val ParkingTemporaryPaymentDetail = GROUP + "ParkingTemporaryPaymentDetail"

    /**
     * 缴费记录
     * */
    const val ParkingPaymentRecord = GROUP + "ParkingPaymentRecord"

    /**
     * CD 非车辆
     */
    const val UnlicensedCars = GROUP + "UnlicensedCars"

    /**
     * CD 停车
     */
    const val ParkingNativeMain = "/Park/ParkingNativeMain"

    /**
     * 固定车申请详情
     */
    const val FIXED_PARK_APPLY = GROUP + "FixedParkApply"


    /**
     * 固定车续租详情
     */
    const val MONTH_CARD_APPLY = GROUP + "MonthCardApply"

    /**
     * 放弃租赁
     */
    const val SurrenderTenancy = GROUP + "SurrenderTenancy"

    /**
     * 停车详情页面
     * */
    const val ParkDetail = GROUP + "ParkDetail"

    /**
     * 我的停车券
     */
    const val MineParkingCoupon = GROUP + "MineParkingCoupon"

    /**
     * 更多入驻
     * */
    const val MORE_ENTERPRISE_LIST = GROUP + "MoreEnterpriseList"

    /**
     * 通行码
     * */
    const val PASS_CODE = GROUP + "PassCode"


    /**
     * Resolves to "/Service/Playground"; RouterPark has no constant with this name.
     */
    const val Playground = GROUP + "Playground"


    /**
     * Resolves to "/Service/TemporaryVenue", which also has no counterpart in RouterPark.
     */
    const val TemporaryVenue = GROUP + "TemporaryVenue"

    /**
     * 会议订单列表
     */
    const val MEETING_ORDER_LIST = GROUP + "MeetingOrderList"

    /**
     * 企业入驻表单
     */
    const val EnterApply = GROUP + "EnterApply"

    /**
     * 会议室租赁首页
     */
    const val MeetingRoomRentalMain =  GROUP + "MeetingRoomRentalMain"
    /**
     * 会议室租赁确认订单
     */
    const val MeetingRoomRentalConfirmOrder =  GROUP + "MeetingRoomRentalConfirmOrder"

    /**
     * 会议室租赁订单详情
     */
    const val MeetingRoomRentalOrderDetails =  GROUP + "MeetingRoomRentalOrderDetails"

    /**
     * 固定车申请
     * */
    const val MonthlyCardDetails = GROUP + "MonthlyCardDetails"

    /**
     * 物业报修
     * */
    const val PropertyRepairs = GROUP + "PropertyRepairs"

    /**
     * 车辆缴费中心首页
     */
    const val VALET_PAYMENT = GROUP + "ValetPayment"

    /**
     * 访客邀请
     */
    const val VisitorInvited = GROUP + "VisitorInvited"

    /**
     * 访客登记
     */
    const val VisitorSubscribe = GROUP + "VisitorSubscribe"

    /**
     *chinstone 物业报修
    * **/
    const val CHNSTONE_PROPERTR_REPAIRS = GROUP + "PropertyRepairs2"

    /**
     * 防疫手册
     * **/
    const val MAUNAL = GROUP + "PreventionManual"

    /**
     *chinstone 物业投诉建议
     * **/
    const val ComplaintSuggest = GROUP + "ComplaintSuggest"

    /**
     * 物业服务
     * **/
    const val PROPERTY_SERVICE = GROUP + "PropertyService"

    /**
     * 健康申报
     * **/
    const val HEALTH_REPORT = GROUP + "HealthReport"

    /*Chnstone 企业服务*/
    const val SEARCH_ENTERPRISE_CUSTOMER = GROUP + "SearchEnterpriseCustomer"

    /*Chnstone 企业复工*/
    const val ENTERPRISE_RESUMPTION = GROUP + "EnterpriseResumption"

    /*Chnstone 服务界面*/
    const val ServiceMainFragment = GROUP + "ServiceMainFragment"

    /*Chnstone 广告页*/
    const val AdvertisementMain = GROUP + "AdvertisementMain"


    /*Chnstone 疫情动态*/
    const val EPIDEMIC_NEWS = GROUP + "EpidemicNews"

}
