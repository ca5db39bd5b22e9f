package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 访客邀请记录 */
class PersonalVisitorInviteRecordBean : Serializable
