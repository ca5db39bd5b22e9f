package com.galmera.cloud.power.entity.bean

/** 合同详情 */
class ContractDetailBean
