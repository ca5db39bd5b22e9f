package com.galmera.cloud.power.entity.bean

/** 租户信息 */
class SimplePersonUserBean
