/*
 * Release status of a version code, both fields defaulting to zero.
 */
package com.galmera.cloud.power.module.home.entity.bean

/** 发布状态: issuance 0 means the version is not issued yet. */
class VersionStatusBean {
    var versionCode: Int = 0
    var issuance: Int = 0
}
