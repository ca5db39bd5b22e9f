/*
 * Returns a fresh read-only map on each call. It keys 14 route paths for parking, visitor and
 * access-control screens to one Chinese label each.
 */
package com.galmera.cloud.power.module.home.view.fragment

object NeedParkPath : Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        // mapOf keeps insertion order, so iterating the map yields the paths in the order listed
        // here.
        return mapOf(
                Pair("/Service/ParkingMain", "停车缴费首页"),
                Pair("/Service/ParkingPaymentRecord", "缴费记录"),
                Pair("/Service/ParkingTemporaryPaymentDetail", "临时缴费详情"),
                Pair("/Service/ParkingCardPaymentDetail", "月卡固定车位缴费详情"),
                Pair("/Service/MineParkingCoupon", "我的停车券"),
                Pair("/Service/MonthlyCardDetails", "我的月卡"),
                Pair("/Service/FixedParkApply", "固定车位申请"),
                Pair("/Service/ParkingApplicationDetails", "申请明细"),
                Pair("/Service/MonthCardApply", "月卡办理"),
                Pair("/Service/ValetPayment", "代客缴费"),
                Pair("/Service/UnlicensedCars", "无牌车"),
                Pair("/Service/VisitorSubscribe", "访客预约首页"),
                Pair("/Service/VisitorInvited", "访客邀请"),
                Pair("/Service/AccessControl", "门禁")
        )
    }
}
