/*
 * Carries one employee certification record as a serializable list item, with a mutable selection
 * flag and a cancel check derived from checkState.
 */
package com.galmera.cloud.power.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class EmployeeCertificationBean(
    var isChecked: Boolean = false,
    val checkState: Int,
    val enterpriseId: String,
    val headPhoto: String,
    val id: Long,
    val mobile: String,
    val operatingTime: Long,
    val operatingTimeDesc: String,
    val snapshotRealName: String,
    val userId: String,
    val snapshotOccupation: String,
    val noPassReason: String) : MultiItemEntity, Serializable {

    companion object {
        val TYPE_ONE = 0
        var TYPE_TWO = 1
            private set
    }

    val isCancel: Boolean
        get() = checkState == 0


    /**
     * Always returns TYPE_ONE, so every record gets the same adapter layout.
     */
    override fun getItemType(): Int {
        return TYPE_ONE
    }

}
