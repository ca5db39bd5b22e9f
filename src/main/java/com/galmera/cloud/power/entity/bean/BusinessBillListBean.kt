package com.galmera.cloud.power.entity.bean

/** 账单列表 */
class BusinessBillListBean
