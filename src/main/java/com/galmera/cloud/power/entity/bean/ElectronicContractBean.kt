package com.galmera.cloud.power.entity.bean

/** 电子合同 */
class ElectronicContractBean
