/*
 * Shows one visitor invitation record passed in the intent and lets the user cancel it while it is
 * still in progress. onCreate reads the record, and initView fills the labelled rows, styles the
 * status badge and wires the cancel button to a confirmation dialog. Confirming sends the record
 * id through the presenter, and on success postSuccess posts a VisitorDetailsEvent, shows a toast
 * and closes the screen.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.graphics.Color
import android.os.Bundle

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.entity.bean.VisitorDetailsEvent
import com.galmera.cloud.power.entity.param.VisitorDetailsParam
import com.galmera.cloud.power.module.personal.module.user.presenter.VisitorDetailsPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.visitor_activity_details.*

/**
 * @Package: com.galmera.cloud.power.module.personal.module.user.view.activity
 * @ClassName: VisitorDetailsActivity
 * @Description: 访客本人邀请记录详情页
 */
class VisitorDetailsActivity : MvpBaseActivity<VisitorDetailsPresenter>(), PostContract.View {

  // One param object is reused for every cancel request, and only its id is filled in, from the
  // record shown.
  private val mParam by lazy {
    VisitorDetailsParam()
  }

  override fun useEventBus(): Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.visitor_activity_details)
    // The cast throws if the extra is missing or of another type; VisitorListActivity puts a
    // VisitorContentBean under this same key.
    val data = intent.getSerializableExtra("intent_data_key") as VisitorContentBean
    initView(data)
  }

  private fun initView(data: VisitorContentBean) {
    mNameTv.setRightTextStr(data.visitorName)
    mPhoneTv.setRightTextStr(data.visitorTel)
    mDaoTimeTv.setRightTextStr(DateUtils.getTimeString(data.visitorTime, DateUtils.FORMAT_5))
    mReasonTv.setRightTextStr(data.visitorReason)
    mSuoCompany.setRightTextStr(data.visitorCompany)

    mNumberTv.setRightTextStr(data.personNumber)
    mCompanyNameTv.setRightTextStr(data.creatorCompany)
    mAddressTv.setRightTextStr(data.address)
    mDockingPeopleTv.setRightTextStr(data.creator)
    mPhone.setRightTextStr(data.creatorTel)

    //状态(0进行中1已取消2已结束
    when (data.status) {
      // A status other than 0, 1 or 2 matches no branch, so the badge keeps whatever text and
      // colors the layout gives it.
      0 -> {
        mStateTv.text = "进行中"
        mStateTv.setTextColor(mActivity.resources.getColor(R.color.jinxingColor))
        mStateTv.setBackgroundColor(Color.parseColor("#1062B0FC"))
      }
      1 -> {
        mStateTv.text = "已取消"
        mStateTv.setTextColor(mActivity.resources.getColor(R.color.labelColor_red))
        mStateTv.setBackgroundColor(Color.parseColor("#10f75454"))
      }
      2 -> {
        mStateTv.text = "已结束"
        mStateTv.setTextColor(mActivity.resources.getColor(R.color.cancelColor))
        mStateTv.setBackgroundColor(Color.parseColor("#105A77FB"))
      }
    }

    // The cancel button is shown only for records in progress (status 0); for cancelled or ended
    // records it is gone.
    mCancelInvite.visibilityOrGone(data.status == 0)
    mCancelInvite.setDelayOnClickListener {
      showConfirmDialog("解绑提示",
          "确认取消该邀请？",
          "是",
          "否", {
        // The request is sent only if the presenter exists, since p may be null.
        p?.apply {
          mParam.apply {
            mParam.id = data.id
          }
          postData(mParam)
        }
      })
    }
  }

  // The presenter calls this after the cancel request succeeds; the event is posted before finish
  // so it goes out while this screen is still alive.
  override fun postSuccess() {
    postEvent(VisitorDetailsEvent())
    showToast("取消成功")
    finish()
  }

  override fun newP(): VisitorDetailsPresenter? = VisitorDetailsPresenter(this)
}
