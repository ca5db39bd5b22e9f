package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 企业空间 */
class EnterpriseSpaceListVOBean : Serializable
