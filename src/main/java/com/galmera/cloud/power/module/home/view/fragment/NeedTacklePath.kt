/*
 * Returns a new read-only map on each call, keying six service application route paths to a
 * Chinese label each, in the listed order.
 */
package com.galmera.cloud.power.module.home.view.fragment

object NeedTacklePath : Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        return mapOf(
                Pair("/Service/EnterApply", "入驻申请"),
                Pair("/Service/FitmentApply", "装修申请"),
                Pair("/Service/PropertyRepairs", "物业报修"),
                Pair("/Service/SurrenderTenancy", "退租申请"),
                Pair("/Service/ComplaintSuggest", "投诉建议"),
                Pair("/Service/GoodsDischarged", "物品放行")
        )
    }
}
