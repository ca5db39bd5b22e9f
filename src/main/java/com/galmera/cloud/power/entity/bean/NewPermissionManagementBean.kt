/*
 * Immutable record for one permission function: its ID, name and code, plus an optional icon,
 * holder count and holder avatar list.
 */
package com.galmera.cloud.power.entity.bean

/**
 * Only icon, size and headPhotoList may be null and default to null.
 */
data class NewPermissionManagementBean(
        /**
         * 功能ID.
         */
        val functionId: String,
        /**
         * 功能名称.
         */
        val functionName: String,
        /**
         * 功能图标URL.
         */
        val icon: String? = null,
        /**
         * 功能编码.
         */
        val functionCode: String,
        /**
         * 功能拥有人数.
         */
        val size: Int? = null,
        /**
         * 功能拥有人头像集合.
         */
        val headPhotoList: ArrayList<String>? = null
)
