package com.galmera.cloud.power.entity.bean

/** 企业账单 */
class BusinessBillBean
