/*
 * Sign-up submission payload for an activity, built on BaseParamsInfo, carrying the form and
 * application ids, the applicant's name and phone, and a nullable list of SignUpPostBean entries.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ActivitiesSignUpParamPost : BaseParamsInfo {
    var activityId: Long = 0L   //活动id
    var activityApplyAppExtVOS: List<SignUpPostBean>? = null
    var applyId: Long = 0L
    var formId: Long = 0L //表单id
    var applyName: String = ""
    var phone: String = "" //报名人手机号

    /**
     * The printed text includes every field except phone.
     */
    override fun toString(): String {
        return "ActivitiesSignUpParamPost(activityId=$activityId, applyId=$applyId,formId=$formId" +
                ", applyName='$applyName', activityApplyAppExtVOS=$activityApplyAppExtVOS)"
    }
}
