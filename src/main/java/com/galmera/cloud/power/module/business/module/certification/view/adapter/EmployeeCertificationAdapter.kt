/*
 * Binds each employee certification application to a row: name, occupation, mobile, time and
 * avatar, with the controls chosen by isCancel. A row that is not cancelled shows the checkbox and
 * the handling buttons. A cancelled row hides the checkbox but keeps its space, and shows only the
 * cancel layout with its delete button. Every click goes to the one CheckChangeListener set
 * through setOnCheckChangeListener, along with the item and its position; until a listener is set,
 * clicks do nothing.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean

/**
 * 员工认证申请：待审核的可勾选、通过、不通过；已取消的只能删除
 */
class EmployeeCertificationAdapter(data: MutableList<EmployeeCertificationBean>) :
        BaseQuickAdapter<EmployeeCertificationBean, BaseViewHolder>(R.layout.business_item_employee_certification, data) {

    interface CheckChangeListener {
        fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int)

        fun passBack(item: EmployeeCertificationBean, position: Int)

        fun adoptBack(item: EmployeeCertificationBean, position: Int)

        fun delBack(item: EmployeeCertificationBean, position: Int)
    }

    private var listener: CheckChangeListener? = null

    fun setOnCheckChangeListener(listener: CheckChangeListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: EmployeeCertificationBean) {
        // The position comes from an equality search in data, so two equal items would both report
        // the first one's index.
        val position = data.indexOf(item)
        helper.setText(R.id.mItemNameTv, item.snapshotRealName)
                .setText(R.id.mItemOccupationTv, item.snapshotOccupation)
                .setText(R.id.mItemMobileTv, item.mobile)
                .setText(R.id.mItemTimeTv, item.operatingTimeDesc)
                .setVisible(R.id.mItemCheckCb, !item.isCancel)
                .setGone(R.id.mItemHandleLl, !item.isCancel)
                .setGone(R.id.mItemCancelLl, item.isCancel)
        helper.getView<ImageView>(R.id.mItemHeadIv).loadImage(item.headPhoto, R.mipmap.business_icon_me_center_img)
        val checkBox = helper.getView<CheckBox>(R.id.mItemCheckCb)
        // The checked state is restored from the item on every bind because rows are recycled. A
        // click only reports the new state, so the listener must write it back to item.isChecked
        // or a later bind reverts the box.
        checkBox.isChecked = item.isChecked
        checkBox.setOnClickListener { listener?.callBack(checkBox, checkBox.isChecked, item, position) }
        helper.getView<View>(R.id.mItemAdoptTv).setDelayOnClickListener { listener?.adoptBack(item, position) }
        helper.getView<View>(R.id.mItemPassTv).setDelayOnClickListener { listener?.passBack(item, position) }
        helper.getView<View>(R.id.mItemDelTv).setDelayOnClickListener { listener?.delBack(item, position) }
    }
}
