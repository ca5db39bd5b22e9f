/*
 * Presenter for the parking home page: the get ignores its params and loads the car-park data from
 * the parking service, and the post has no request behind it.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiParkBuilding
import com.galmera.cloud.power.entity.bean.ParkingHomeBean
import com.galmera.cloud.power.entity.param.ParkingHomeParamGet
import com.galmera.cloud.power.entity.param.ParkingHomeParamPost
import io.reactivex.Flowable

/** 停车首页: loads the car park of the chosen project; the page sends nothing. */
class ParkingHomePresenter(view: PostAndGetContract.View<ParkingHomeBean>) :
    PostAndGetContract.Presenter<ParkingHomeBean, ParkingHomeParamGet, ParkingHomeParamPost>(view) {

    /**
     * The params are not sent; the service call takes none.
     */
    override fun getDataObservable(params: ParkingHomeParamGet): Flowable<BaseDataModel<ParkingHomeBean>> =
        ApiParkBuilding.getParkingService().getParkingHome()

    /**
     * Null means there is no post request; the page only loads.
     */
    override fun postDataObservable(params: ParkingHomeParamPost): Flowable<CodeMsgModel>? = null
}
