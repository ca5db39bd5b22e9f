package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 刷脸记录列表返回数据
 */
data class CertificationRecordListBean(
    val checkState: Int,
    val enterpriseId: String,
    val headPhoto: String,
    val id: String,
    val mobile: String,
    val noPassReason: String,
    val operatingTime: Long,
    val operatingTimeDesc: String,
    val snapshotRealName: String,
    val userId: String,
    val snapshotOccupation: String
) : Serializable
