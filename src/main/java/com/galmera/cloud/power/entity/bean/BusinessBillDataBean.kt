package com.galmera.cloud.power.entity.bean

/** 账单日期 */
class BusinessBillDataBean
