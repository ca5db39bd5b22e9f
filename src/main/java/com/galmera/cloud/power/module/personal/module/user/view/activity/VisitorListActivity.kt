/*
 * Lists the visitor invitation records passed in the intent and opens the details screen for the
 * one tapped. The same "intent_data_key" extra carries the whole list here and a single record
 * onward to VisitorDetailsActivity.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.module.personal.module.user.view.adapter.VisitorInviteRecordAdapter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.visitor_activity_list.*

/**
 * @Package: com.galmera.cloud.power.module.personal.module.user.view.activity
 * @ClassName: VisitorListActivity
 * @Description: 访客本人邀请记录
 */
class VisitorListActivity : TDBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.visitor_activity_list)
    // This is an unchecked cast, so the extra must be a serializable list of VisitorContentBean.
    val datas = intent.getSerializableExtra(
        "intent_data_key") as MutableList<VisitorContentBean>

    with(mVisitorRecycleView) {
      layoutManager = LinearLayoutManager(mActivity)
      adapter = VisitorInviteRecordAdapter(datas)
    }

    // The adapter is read back and cast so that the debounced item click listener can be attached
    // to it.
    with(mVisitorRecycleView.adapter as VisitorInviteRecordAdapter) {
      //防抖
      setDelayOnItemClickListener { _, _, position ->
        if (datas.isNullOrEmpty().not()) {
          // The position indexes datas directly, so it relies on the adapter showing this same
          // list in the same order.
          datas.apply {
            AnkoInternals.internalStartActivity(this@VisitorListActivity,
                VisitorDetailsActivity::class.java,
                arrayOf("intent_data_key" to datas[position]))
            // This is called right after starting the details screen so that the transition
            // animation applies to it.
            JumpAnimUtils.jumpTo(this@VisitorListActivity)
          }
        }
      }
    }
  }
}
