/*
 * Holds the details of one booked room or resource order, from prices and usage times to project
 * and payment fields, as a mutable object that Java serialization can write and read back.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Only useTime has no default, so every caller must pass it; actualTotalPrice and userName start
 * as "--" rather than null.
 */
class RoomOrderDetailsBean(
    var id: Long = 0L,
    var managerTelephone: String? = null,
    var maxNumber: Int = 0,
    var orderCode: String? = null,
    var orderStatus: String? = null,
    var projectId: Int = 0,
    var projectName: String? = null,
    var remindTime: Int = 0,
    var rentPricePerDay: Float = 0F,
    var rentPricePerHour: Float = 0F,// 小时
    var resourceArea: Double = 0.0,
    var resourceImg: String? = null,
    var resourceLabelNames: String? = null,
    var resourceName: String? = null,
    var resourcePictures: String? = null,
    var resourceType: String? = null,
    var totalPrice: Float = 0F,
    var useEndTime:Long = 0L,
    var useNumber: Int = 0,
    var useStartTime:Long = 0L,
    var useTime: Int,
    var vluationMethod: String? = null,
    var address: String? = null,
    var paymentMethod: String? = null,
    var platformType: String? = null,
    var createTime: Long? = 0,
    var actualTotalPrice: String? = "--",
    var userName: String? = "--",
) : Serializable
