package com.galmera.cloud.power.entity.bean

import androidx.annotation.DrawableRes

/** 分享方式: shareType is the WeChat scene ("WXSceneSession", "WXSceneTimeline"), none for copying the link. */
class ShareTypeBean(val name: String, @DrawableRes val icon: Int, val shareType: String? = null)
