/*
 * Loads the user's profile for a get-contract view. The base presenter runs the request and
 * delivers the profile bean to the view.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.PersonalInformationParam
import io.reactivex.Flowable

/** 个人信息 */
class PersonalInformationPresenter(mView: GetContract.View<PersonalInformationBean>) :
    GetContract.Presenter<PersonalInformationParam, PersonalInformationBean>(mView) {

    /**
     * The profile request takes no arguments, so the fields of params play no part in it.
     */
    override fun getGetFlowable(params: PersonalInformationParam): Flowable<BaseDataModel<PersonalInformationBean>> =
        ApiWisdomPersonalBuilding.personalService.getUserProfile()
}
