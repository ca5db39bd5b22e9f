package com.galmera.cloud.power.entity.bean

/** 我的报名 */
class ActivitiesSignUpListBean
