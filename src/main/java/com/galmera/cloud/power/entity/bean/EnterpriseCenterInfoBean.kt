package com.galmera.cloud.power.entity.bean

/** 企业中心 */
class EnterpriseCenterInfoBean
