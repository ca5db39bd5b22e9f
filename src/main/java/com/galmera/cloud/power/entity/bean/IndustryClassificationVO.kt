package com.galmera.cloud.power.entity.bean

/** 选中的产业分类：[name] 分类，[priName] 其下的细分领域 */
class IndustryClassificationVO(var name: String?, var priName: String?)
