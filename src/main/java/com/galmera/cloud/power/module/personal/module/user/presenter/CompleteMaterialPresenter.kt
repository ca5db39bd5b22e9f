/*
 * Backs the profile-completion page with two requests. The base post flow sends a
 * CompleteMaterialParam to the profile-update endpoint. getGetUserInformation reads the current
 * profile and answers through callbacks instead of the view.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable

/** 完善资料: reads the profile, saves one field at a time. */
class CompleteMaterialPresenter(mView: PostContract.View) : PostContract.Presenter<CompleteMaterialParam>(mView) {

    /**
     * The page fills in only the field being changed, so each post saves one field.
     */
    override fun getPostFlowable(params: CompleteMaterialParam): Flowable<CodeMsgModel> =
        ApiWisdomPersonalBuilding.personalService.modifyUserProfile(params)

    /** An answer without data or with another code than 200 is an error too. */
    fun getGetUserInformation(success: (PersonalInformationBean) -> Unit, error: (NetError) -> Unit) =
        get(ApiWisdomPersonalBuilding.personalService.getUserProfile(), {
            // Held in a local so the null check below lets data pass to success as non-null.
            val data = it.data
            // A code 200 answer with no data still ends in error, carrying the answer's own
            // message and code.
            if (it.code == 200 && data != null) success(data) else error(NetError(it.message, it.code))
        }, error)
}
