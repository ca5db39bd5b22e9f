package com.galmera.cloud.power.entity.bean

/** 我的包月卡 */
class MyMonthlyCardBean(
    var carNo: String,
    var validPeriod: String,
    var remainDays: Int,
    var roomCardType: Int,
    var groupName: String,
    var contacts: String,
    var cardPeriod: Int,
    var cardTypeName: String?
)
