/*
 * Loads the signed-in user's activity sign-ups as a paged list for a general load-data view. It
 * also offers two one-off calls for the rows: posting a sign-up change, and asking whether an
 * activity is still on. Paging state lives in the base list presenter, and both calls hand their
 * outcome back through callbacks.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpListParam
import io.reactivex.Flowable

/** 我的报名: the user's sign-ups page by page, and their cancelling. */
class ActivitiesSignUpListPresenter(mView: GeneralLoadDataContract.GeneralLoadDataView<ActivitiesSignUpListBean>) :
    LoadDataListPresenter<ActivitiesSignUpListBean, ActivitiesSignUpListParam>(mView) {

    /**
     * The page number and size come from the base presenter's mPagerIndex and pageSize, not from
     * params. mapListData turns each answer into the list model that the base presenter pages
     * with.
     */
    override fun getRequestDataObservable(params: ActivitiesSignUpListParam): Flowable<ListDataModel<ActivitiesSignUpListBean>> =
        ApiWisdomPersonalBuilding.personalService.getActivitySignUpList(pageNo = mPagerIndex, pageSize = pageSize)
            .map { mapListData(it) }

    /** operaType 1 cancels; [success] runs only on a code 200 answer, anything else goes to the view. */
    fun deleteOrderCancel(operaType: Int, param: ActivitiesOrderSignUpDeleteParam, success: () -> Unit) =
        post(ApiWisdomPersonalBuilding.personalService.activitySignUpAndCancel(operaType, param)) { success() }

    /** [success] when the activity is still on, else [error] with the reason. */
    fun getActivityState(id: Long?, success: (String) -> Unit, error: (String) -> Unit) =
        get(ApiWisdomPersonalBuilding.personalService.getActivityState(id ?: 0), {
            // A null id was sent as 0. On code 200, null data reaches success as an empty string.
            // On any other code, or a failed request, error gets the message, or an empty string
            // when it is null.
            if (it.code == 200) success(it.data.orEmpty()) else error(it.message.orEmpty())
        }) { error(it.message.orEmpty()) }
}
