/*
 * Saves one edited profile field (nickname, email or real name) by posting the
 * CompleteMaterialParam to the same profile-update endpoint that the profile-completion presenter
 * uses.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import io.reactivex.Flowable

/** 编辑昵称、邮箱、真实姓名: saves the one field the param carries. */
class EditNickNamePresenter(mView: PostContract.View) : PostContract.Presenter<CompleteMaterialParam>(mView) {

    /**
     * Whatever fields the param carries are sent as they are.
     */
    override fun getPostFlowable(params: CompleteMaterialParam): Flowable<CodeMsgModel> =
        ApiWisdomPersonalBuilding.personalService.modifyUserProfile(params)
}
