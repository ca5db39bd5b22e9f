package com.galmera.cloud.powerl.entity.bean

/** 租金账单 */
class ChnstoneTenementBean
