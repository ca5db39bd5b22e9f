package com.galmera.cloud.power.entity.bean

/** 我的收藏 */
class CollectionsInformationBean
