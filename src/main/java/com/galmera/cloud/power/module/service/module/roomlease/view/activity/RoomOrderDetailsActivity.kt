/*
 * Shows one meeting-room rental order and lets the user call the property manager or cancel the
 * order. onCreate asks the presenter for the details of the order whose id came in the intent, and
 * getDataSuccess fills every view from the returned bean. initMatchingView keeps that bean in
 * responseData, which the call and cancel click handlers read only when clicked. Cancelling posts
 * the order id through the same presenter, and postDataSuccess opens the order list and closes
 * this screen.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.entity.param.RoomOrderDetailsParamPost
import com.galmera.cloud.power.module.service.module.roomlease.presenter.RoomOrderDetailsPresenter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.SubmitOrderMatchingAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.cloud.utils.CandyTimeUtils
import kotlinx.android.synthetic.main.service_activity_room_order_details.*

@Route(path = "/Service/MeetingRoomRentalOrderDetails")
class RoomOrderDetailsActivity : AppMvpBaseActivity<RoomOrderDetailsPresenter>(),
    PostAndGetContract.View<RoomOrderDetailsBean> {
    // Reads the order id from the "intent_data_key" extra, so it is null when the caller did not
    // put that extra.
    private val mId: String? by lazy { intent.getStringExtra("intent_data_key") }

    // The !! runs on first use, which is the getData call in onCreate, so a missing id extra
    // throws there.
    private val mParamGet: StringParam by lazy { StringParam(mId!!) }
    // One parameter object is shared by every cancel attempt, and cancelOrder overwrites its id
    // each time.
    private val mParamPost: RoomOrderDetailsParamPost by lazy { RoomOrderDetailsParamPost() }

    // Starts with an empty list, and initMatchingView appends the parsed labels to it.
    private val mMatchingAdapter: SubmitOrderMatchingAdapter by lazy { SubmitOrderMatchingAdapter(this, ArrayList()) }

    // Stays null until a load succeeds with a non-null bean, because initMatchingView is the only
    // place that assigns it.
    private var responseData: RoomOrderDetailsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_room_order_details))
        // The loading state is shown before the request, and getDataSuccess or getDataFail
        // replaces it.
        showLoading()
        p?.getData(mParamGet)
        // The handlers can be attached after the request because they read responseData only when
        // tapped.
        setListener()
    }

    private fun setListener() {
        // 联系物业
        mCallPhoneRL.setDelayOnClickListener {
            // Before the details arrive, or if the bean has no phone, the elvis falls back to an
            // empty string, so the dialer opens on "tel:" with no number.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${responseData?.managerTelephone ?: ""}")))
        }

        // 取消订单
        mCancelOrderTV.setDelayOnClickListener { cancelOrderDialog(responseData?.id.toString()) }

    }

    /**
     * 取消订单的请求框
     */
    private fun cancelOrderDialog(orderId : String) {
        // The confirm action runs cancelOrder with the given id, and the dismiss action does
        // nothing.
        showConfirmDialog(
            "取消订单",
            "请确认是否取消当前订单？\n确定取消，当前会议室将不再为您保留",
            "确定",
            "取消",
            { cancelOrder(orderId) },
            { })
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId : String) {
        // The dialog is passed true as its second argument, and stays up until a post callback
        // leads to a new screen or a toast.
        showLoadingDialog("正在操作",true)
        mParamPost.id = orderId
        p?.postData(mParamPost)
    }

    /**
     * 订单关联的匹配
     */
    private fun initMatchingView(responseData : RoomOrderDetailsBean) {
        this.responseData = responseData
        val matchingLabels = mutableListOf<String>()
        // Example: "Wifi,,Projector" splits into "Wifi", "", "Projector", and the empty piece is
        // dropped. A label with no comma is added whole, and an empty or null value skips the
        // adapter setup.
        responseData.resourceLabelNames?.run {
            if (isNotEmpty()) {
                if (contains(",")) {
                    split(",").forEach {
                        if (it.isNotEmpty())
                            matchingLabels.add(it)
                    }
                } else {
                    matchingLabels.add(this)
                }
                mOrderMatchingFTL.run {
                    tagCheckedMode = 2
                    adapter = mMatchingAdapter
                }
                mMatchingAdapter.addData(matchingLabels)
            }
        }

    }

    override fun newP(): RoomOrderDetailsPresenter? {
        return RoomOrderDetailsPresenter(this)
    }

    override fun getDataSuccess(responseData: RoomOrderDetailsBean?) {
        showContent()
        // showContent runs first, so a null bean still leaves the content state shown but fills
        // nothing.
        responseData ?: return

        mOrderNumberTV.text = responseData.orderCode
        mCreateTimeTV.text = DateUtils.getTimeString(responseData.createTime, DateUtils.FORMAT_3)

        val resourcePictures = responseData.resourcePictures
        if (!TextUtils.isEmpty(resourcePictures)) {
            val resourcePicture = when {
                // Only the first of several comma-separated pictures is loaded, for example
                // "a.jpg,b.jpg" shows "a.jpg".
                resourcePictures != null && resourcePictures.contains(",") -> { resourcePictures.split(",")[0]}
                else -> { resourcePictures }
            }
            mOrderPicIV.loadImage(resourcePicture)
        }
        mAddressNameTV.text = responseData.projectName
        mRoomNameTV.text = responseData.resourceName
        mAddressTV.text = responseData.address
        // For example, an area of 35.5 and a capacity of 12 give "35.50㎡ | 12人".
        mAreaMemberTV.text = String.format("%1\$.2f㎡ | %2\$d人", responseData.resourceArea, responseData.maxNumber)


        val startTime = DateUtils.getTimeString(responseData.useStartTime, DateUtils.FORMAT_13)
        val endTime = DateUtils.getTimeString(responseData.useEndTime, DateUtils.FORMAT_13)

        val startDate = DateUtils.getTimeString(responseData.useStartTime, DateUtils.FORMAT_1)
        val endDate = DateUtils.getTimeString(responseData.useEndTime, DateUtils.FORMAT_1)
        // For hourly pricing, useTime is divided by 60, so 90 is shown as 1.5小时. For any other
        // method, useTime is shown directly as a number of days.
        if (responseData.vluationMethod== "HOUR") {
            mUserTextTV.text = "已选时间"
            mOrderTimeTV.text = "$startTime-$endTime(${responseData.useTime / 60F}小时)"
            mPriceTV.text = String.format("￥%1\$.2f/小时", responseData.rentPricePerHour)
            mOrderDateTV.text = "$startDate(${CandyTimeUtils.dateToWeek(responseData.useStartTime)})"
        } else {
            mOrderTimeTV.text = "$startTime-$endTime"
            mPriceTV.text = String.format("￥%1\$.2f/天", responseData.rentPricePerDay)
            mOrderDateTV.text = "${startDate}至$endDate(${responseData.useTime}天)"
        }

        mTotalPriceTV.text = String.format("%1\$.2f", responseData.totalPrice)
        mCountTV.text = "${responseData.useNumber}人"

        // 匹配
        initMatchingView(responseData)

        mPhoneTV.text = responseData.managerTelephone
        // A remindTime of 0 means no reminder, and any other value is shown as minutes in advance.
        if (responseData.remindTime == 0) {
            mRemindTV.text = "无需提醒"
        } else {
            mRemindTV.text = "提前${responseData.remindTime}分钟"
        }
        mOrderUserName.text = responseData.userName ?: "--"
        // An unlisted status leaves the state and actual price text unchanged, and only COMPLETE
        // and BUYER_CANCEL hide the cancel button.
        responseData.orderStatus?.run {
            when (this) {
                "PRE_USE" -> {
                    mOrderStateTV.text = "待使用"
                    // When actualTotalPrice is null, the planned totalPrice is shown instead.
                    mActualTotalPrice.text = "￥${responseData.actualTotalPrice ?: responseData.totalPrice}"
                }
                "PRE_PAY" -> {
                    mOrderStateTV.text = "待确认"
                    mActualTotalPrice.text = "--"
                }
                "COMPLETE" -> {
                    mOrderStateTV.text = "已完成"
                    mActualTotalPrice.text = "￥${responseData.actualTotalPrice ?: responseData.totalPrice}"
                    mCancelOrderTV.visibilityOrGone(false)
                }
                "BUYER_CANCEL"-> {
                    mOrderStateTV.text = "已取消"
                    mActualTotalPrice.text = "--"
                    mCancelOrderTV.visibilityOrGone(false)
                }
            }

        }

        // The share handler captures this bean, so it shares the order from the latest successful
        // load.
        mShareIV.setDelayOnClickListener {
            PowerShareHelper(mActivity).shareByUrl(
                "会议室订单",
                String.format(
                    ShareConstant.MEETING_ROOM_DETAIL_SHARE_URL,
                    responseData.id,
                    PowerAppConstant.user_mark,
                    PowerAppConstant.member_id
                ),
                resources.getString(R.string.ordain_room_desc),
                responseData.resourceImg
            )
        }
    }

    override fun postDataSuccess() {
        showToast("操作成功")
        // The order list is opened before finish, so the user lands on it once this screen closes.
        navigationActivity("/Service/MeetingOrderList")
        finish()
    }

    override fun getDataFail() {
        showRetry()
        showToast("操作失败")
    }

    override fun postDataFail(msg: String?) {
        // The server message in msg is not shown, only a fixed toast.
        showToast("提交数据失败")
    }

    override fun onRetry() {

    }
}
