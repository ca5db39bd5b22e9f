package com.galmera.cloud.power.entity.bean

/** 停车申请: one month-card application. parkApplyStatus 1 is approved, 0 under review. */
class ParkPayIndexMonthCardApplyDtos(
    var parkApplyStatus: Int,
    var carNo: String,
    var paymentStatus: Int,
    var cardType: String,
    var effectiveDateBegin: String,
    var effectiveDateEnd: String,
    var orderTime: String
)
