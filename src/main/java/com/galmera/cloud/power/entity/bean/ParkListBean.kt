package com.galmera.cloud.power.entity.bean

/** 附近园区 */
class ParkListBean
