package com.galmera.cloud.powerl.entity.bean

/** 水电账单 */
class ChnstoneWaterElectricityBean
