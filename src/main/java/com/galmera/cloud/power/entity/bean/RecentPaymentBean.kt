package com.galmera.cloud.power.entity.bean

/** 最近缴费: one parking payment, amount in yuan. */
class RecentPaymentBean(
    var parkName: String,
    var carNo: String,
    var inTime: String,
    var outTime: String,
    var amount: String,
    var payType: Int,
    var payStatus: Int,
    var orderId: String?
)
