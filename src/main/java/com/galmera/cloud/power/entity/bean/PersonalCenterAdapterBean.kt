/*
 * Serializable list item for a personal center screen, holding an icon, a label, a type, a payload
 * and an optional jump target.
 */
package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.profile.R

import java.io.Serializable

/**
 * Because data is Any?, the object it holds must itself be Serializable for serialization to
 * succeed.
 */
class PersonalCenterAdapterBean(
        var resourceId: Int = R.drawable.image_loading,
        var name: String = "name",
        var type: Int = 0,
        var data: Any? = null,
        var icon: String? = null,
        var jumpType: Int? = null,
        var jumpUrl: String? = null
) : Serializable
