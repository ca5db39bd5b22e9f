package com.galmera.cloud.power.entity.bean

/** 报修记录 */
class BackRecordBean
