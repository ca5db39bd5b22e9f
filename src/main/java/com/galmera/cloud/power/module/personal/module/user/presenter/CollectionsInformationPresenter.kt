/*
 * Loads the user's collections of one collect type as a paged list for a general load-data view.
 * The type arrives as the text of a StringParam, and the project comes from TokenHelper. Paging
 * state lives in the base list presenter.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import io.reactivex.Flowable

/** 我的收藏: the user's collections of one type (the param) in the chosen project, page by page. */
class CollectionsInformationPresenter(mView: GeneralLoadDataContract.GeneralLoadDataView<CollectionsInformationBean>) :
    LoadDataListPresenter<CollectionsInformationBean, StringParam>(mView) {

    /**
     * params.value must hold a decimal integer, since toInt throws otherwise. A project id that
     * isn't a number is sent as 0. The page comes from mPagerIndex and pageSize.
     */
    override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<CollectionsInformationBean>> =
        ApiWisdomPersonalBuilding.personalService.userCollection(params.value.toInt(), TokenHelper.projectId.toIntOrNull() ?: 0, mPagerIndex, pageSize)
            .map { mapListData(it) }
}
