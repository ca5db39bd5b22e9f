/*
 * Reads and cancels one meeting-room order by id. Both calls send an Authorization header that
 * defaults to TokenHelper.getAuthorization(), taken at call time so it follows the current
 * sign-in.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 会议室租赁: the user's meeting-room orders.
 */
interface RoomLeaseService {
    /**
     * Because the header parameter comes first, Kotlin callers who want its default must name id,
     * as in getRoomOrderDetails(id = orderId).
     */
    @GET("/operation/app/meeting-room/order/{id}")
    fun getRoomOrderDetails(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                            @Path("id") id: String): Flowable<BaseDataModel<RoomOrderDetailsBean>>

    /**
     * Only an order still to be confirmed or used can be cancelled.
     */
    @PUT("/operation/app/meeting-room/order/{id}/cancel")
    fun cancelRoomOrder(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                        @Path("id") id: String): Flowable<CodeMsgModel>
}
