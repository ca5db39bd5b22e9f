/*
 * Name and service phone of the car park; both may be null.
 */
package com.galmera.cloud.power.entity.bean

/** 停车首页: the car park of the chosen project. */
class ParkingHomeBean {
    var parkName: String? = null
    var servicePhone: String? = null
}
