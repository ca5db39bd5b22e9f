/*
 * Presenter that loads the collections tab list as a get request. getGetFlowable ignores its
 * params and returns the personal service's collections tab Flowable. That Flowable's
 * BaseDataModel wraps an ArrayList of MineCollectionsBean, the type the constructor's view is
 * declared for.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.module.personal.module.user.bean.MineCollectionsBean
import com.galmera.cloud.power.module.personal.module.user.bean.MineCollectionsParam

import io.reactivex.Flowable

import java.util.ArrayList

class MineCollectionsPresenter (mView: GetContract.View<ArrayList<MineCollectionsBean>>)
    : GetContract.Presenter<MineCollectionsParam, ArrayList<MineCollectionsBean>>(mView) {
    override fun getGetFlowable(params: MineCollectionsParam): Flowable<BaseDataModel<ArrayList<MineCollectionsBean>>> {
        return ApiWisdomPersonalBuilding.getPersonalService().getMineCollectionsTab()
    }
}
