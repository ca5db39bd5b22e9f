package com.galmera.cloud.power.entity.bean

/** 合同列表 */
class ContractListTempBean
