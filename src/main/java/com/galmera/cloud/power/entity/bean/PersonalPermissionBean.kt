package com.galmera.cloud.power.entity.bean

/** The function codes the user may see. */
class PersonalPermissionBean(val allowShowModule: List<String>?)
