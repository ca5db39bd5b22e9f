package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/** 账单 */
class BillListBean : Serializable
