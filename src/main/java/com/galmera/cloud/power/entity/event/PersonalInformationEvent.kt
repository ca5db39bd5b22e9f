package com.galmera.cloud.power.entity.event

/** 个人信息变化 */
class PersonalInformationEvent
