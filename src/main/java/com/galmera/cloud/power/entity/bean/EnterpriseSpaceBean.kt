package com.galmera.cloud.power.entity.bean

/** 企业空间 */
class EnterpriseSpaceBean
