/*
 * Collects ARouter path strings for parking, payment, visitor, door-access, property and
 * meeting-room screens. Constants built from GROUP resolve under "/Park/", so MONTH_CARD_APPLY
 * becomes "/Park/MonthCardApply". The property, complaint and access-control entries are full
 * literals with the same prefix. Each path is a const val, so it can also serve as an annotation
 * argument. Many of these names repeat in RouterService, where they resolve under "/Service/". Of
 * the shared names, only ParkingNativeMain yields the same string in both objects.
 */
package com.galmera.cloud.power.global.router

/**
 * 描述：停车模块路由
 */
object RouterPark {
    /**
     * Private, so callers see only the finished paths; changing it moves every GROUP-built path
     * but none of the literal ones further down.
     */
    private const val GROUP = "/Park/"

    /**
     * 固定车续租详情
     */
    const val MONTH_CARD_APPLY = GROUP + "MonthCardApply"

    /**
     * 固定车申请详情
     */
    const val FIXED_PARK_APPLY = GROUP + "FixedParkApply"

    /**
     * 固定车申请——》全部申请
     */
    const val PARKING_APPLICATION_DETAILS = GROUP + "ParkingApplicationDetails"

    /**固定车**/
    const val MonthlyCardDetails = GROUP + "MonthlyCardDetails"


    /**
     * 我的停车券
     */
    const val MineParkingCoupon = GROUP + "MineParkingCoupon"
    /**访客邀请**/
    const val VisitorInvited = GROUP + "VisitorInvited"
    /**
     *  访客登记
     */
    const val VisitorSubscribe = GROUP + "VisitorSubscribe"
    /**
     * 停车信息
     * */
    const val ParkingMain = GROUP + "ParkingMain"

    /**
     * CD 停车
     * */
    const val ParkingNativeMain = GROUP + "ParkingNativeMain"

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
     *CHNSTONE访客邀请
     */
    const val ChnstoneVisitorInvited = GROUP+"ChnstoneVisitorInvited";

    /**
     * 查看CHNSTONE访客邀请记录
     */
    const val CHNSTONE_VISITORINVITEDRECORD = GROUP + "ChnstoneVisitorInvitedRecord"

    /**
     * 查看CHNSTONE访客邀请二维码
     */
    const val ChnstoneVisitorInvitedWeb = GROUP + "ChnstoneVisitorInvitedWeb"

    /**
     * CHNSTONE识别
     */
    const val CHNSTONE_RECOGNITION = GROUP + "ChnstoneRecognition"

    /**
     * CD 停车缴费
     */
    const val CD_PARKING_PAGE = GROUP + "CDParkingPage"

    /**
     * 访客邀请记录
     */
    const val VisitorInvitedRecord = GROUP + "VisitorInvitedRecord"

    /**
     *CHNSTONE门禁控制
     */
    const val ChnstoneAccessControl = GROUP+"ChnstoneAccessControl";

    /**
     *CHNSTONE门禁控制管理
     */
    const val ChnstoneAccessControlManager = GROUP+"ChnstoneAccessControlManager";


    /**
     * Written out instead of built from GROUP, so it stays "/Park/CDPropertyRepairs" even if GROUP
     * changes; the next two entries behave the same way.
     */
    const val CD_PROPERTY_REPAIRS = "/Park/CDPropertyRepairs"

    const val CD_COMPLAINT_SUGGEST = "/Park/CDComplaintSuggest"

    const val CD_MY_PROPERTY = "/Park/CDMyProperty"


    /**
     * 车辆缴费中心首页
     */
    const val VALET_PAYMENT = GROUP + "ValetPayment"
    /**
     * 车辆缴费订单详情页面
     */
    const val PARKING_PAYMENT_ORDER_DETAIL = GROUP + "ParkingPaymentOrderDetail"
    /**
     * 缴费管理——停车缴费中心的订单列表
     */
    const val ORDER_LIST = GROUP + "OrderListActivity"

    /**
     * 能耗账单
     */
    const val EnergyBill = GROUP + "EnergyBill"

    /**
     * chinstone 会议室预订中心
     */
    const val CHNSTONE_MEETING_MAIN = GROUP + "ChnstoneMeetingMain"


    /**
     * chinstone 会议小程序访问地址
     */

    const val CHNSTONE_H5_PAGE = GROUP + "ChnstoneH5Page"

    /**
     * chinstone 会议订单列表
     */

    const val CHNSTONE_MEETING_ORDER_LIST = GROUP + "ChnstoneMeetingOrderList"
    /**
     * chinstone 务企通---园区服务
     * */
    const val AccessControl = "/Park/AccessControl" //门禁控制

    /**
     * Like AccessControl just above, this is a full literal under "/Park/".
     * RouterService.AccessControl resolves to "/Service/AccessControl", a separate route.
     */
    const val AccessControlManager = "/Park/AccessControlManager" //门禁控制管理

}
