/*
 * Status and total price default to 0 when the constructor leaves them out.
 */
package com.galmera.cloud.power.entity.bean

/** 我的停车券 */
class MineParkingCouponBean(var mCouponStatus: Int = 0, var couponTotalPrice: Double = 0.0) {
    var categoryName: String? = null
    var couponName: String? = null
}
