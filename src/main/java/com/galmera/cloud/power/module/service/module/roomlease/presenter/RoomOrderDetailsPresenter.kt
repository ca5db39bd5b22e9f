/*
 * Backs the meeting-room order details page. A get loads an order by the id in a StringParam, and
 * a post cancels an order by the id in its post param. The base presenter runs the requests and
 * hands the results to the view.
 */
package com.galmera.cloud.power.module.service.module.roomlease.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import com.galmera.cloud.power.module.entity.param.RoomOrderDetailsParamPost
import io.reactivex.Flowable

/**
 * @Description 会议室订单详情: 按订单 id 查询, 取消订单
 */
class RoomOrderDetailsPresenter(view: PostAndGetContract.View<RoomOrderDetailsBean>) :
    PostAndGetContract.Presenter<RoomOrderDetailsBean, StringParam, RoomOrderDetailsParamPost>(view) {

    /**
     * params.value is passed as the order id unchanged.
     */
    override fun getDataObservable(params: StringParam): Flowable<BaseDataModel<RoomOrderDetailsBean>>? =
        ApiWisdomServiceBuilding.roomLeaseService.getRoomOrderDetails(id = params.value)

    /**
     * Only the id of the post param is sent.
     */
    override fun postDataObservable(params: RoomOrderDetailsParamPost): Flowable<CodeMsgModel>? =
        ApiWisdomServiceBuilding.roomLeaseService.cancelRoomOrder(id = params.id)
}
