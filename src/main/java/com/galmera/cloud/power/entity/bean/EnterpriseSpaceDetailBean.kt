package com.galmera.cloud.power.entity.bean

/** 空间详情 */
class EnterpriseSpaceDetailBean
