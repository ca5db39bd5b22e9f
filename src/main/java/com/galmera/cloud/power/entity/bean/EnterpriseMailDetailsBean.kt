/*
 * Holds one person's profile details as a read-only value, and none of its fields accepts null.
 */
package com.galmera.cloud.power.entity.bean

data class EnterpriseMailDetailsBean (
    val id: String,
    val email: String,
    val headPhoto: String,
    val mobile: String,
    val realName: String,
    val userId: Int,
    val occupation: String,
    val signature: String,
    val isSuperManager : Int // 是否为超级管理员
)
