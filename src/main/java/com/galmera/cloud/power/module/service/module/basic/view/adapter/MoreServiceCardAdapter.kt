/*
 * Grid adapter for service cards with two view types: a normal card and a footer border that is
 * shown only in edit mode. A card's add or delete button depends on whether the bean is in
 * myServiceList or the adapter lists the user's own services. One of three layout modes (edit,
 * my-service or plain) sets the card width, background, icon size and label. convert reads
 * isMyService, isEdit and myServiceList on every bind, so callers set them before attaching the
 * adapter.
 */
package com.galmera.cloud.power.module.service.module.basic.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.service.R

class MoreServiceCardAdapter(var list: List<MoreServiceBean>?) : BaseMultiItemQuickAdapter<MoreServiceBean, BaseViewHolder>(list) {

    /**
     * When true, every card is treated as already added, and outside edit mode it is drawn compact
     * with no label.
     */
    var isMyService: Boolean = false
    var isEdit = false
    /**
     * Matched with == against each bound item to decide which button to show.
     */
    var myServiceList = arrayListOf<MoreServiceBean>()

    /**
     * Beans must report positionType 0 or TYPE_FOOTER to get these layouts.
     */
    init {
        addItemType(0, R.layout.service_item_small_card)
        addItemType(MoreServiceBean.TYPE_FOOTER, R.layout.service_more_service_empty_border)
    }

    override fun convert(helper: BaseViewHolder?, item: MoreServiceBean?) {
        //用于过滤并显示对应的内容
        when (item?.positionType) {
            0 -> {
                val mIcon = helper?.getView<ImageView>(R.id.mIcon)
                mIcon?.loadImage(item.menuImg)
                val mTextName = helper?.getView<TextView>(R.id.mTextName)
                mTextName?.text = when {
                    // Only for one named project and the service named 园区资讯 is the label replaced;
                    // every other card shows its description.
                    TokenHelper.getProjectName() == "郑州亿达科技新城" && item.serviceName == "园区资讯" -> "产业服务"
                    else -> item.description
                }
                val mImageOperationAdd = helper?.getView<ImageView>(R.id.mImageOperationAdd)
                val mImageOperationDelete = helper?.getView<ImageView>(R.id.mImageOperationDelete)
                // These child views report clicks through the adapter's item-child click listener.
                helper?.addOnClickListener(R.id.mImageOperationAdd, R.id.mImageOperationDelete, R.id.mItemContent)
                var myServiceBtnVisibility = false
                // Linear scan on each bind, so the cost grows with the size of myServiceList.
                myServiceList.forEach {
                    if (it == item) {
                        myServiceBtnVisibility = true
                    }
                }
                // Binding writes the membership result back onto the bean, where other code can
                // read it.
                item.hasMyService = myServiceBtnVisibility
                // For example, an item in myServiceList shows delete and hides add, while an item
                // not in it on a non-my-service grid shows add.
                val showDelete = myServiceBtnVisibility || isMyService
                mImageOperationAdd?.visibilityOrGone(!showDelete)
                mImageOperationDelete?.visibilityOrGone(showDelete)
                // Edit mode is checked first and keeps the button visibility set above; the other
                // two modes hide both buttons.
                when {
                    isEdit -> {
                        //编辑模式
                        val params = helper?.itemView?.layoutParams
                        // Every branch resets the width, background and icon size because recycled
                        // views keep the previous mode's settings.
                        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // The params are assigned back so the changed width takes effect.
                        helper?.itemView?.layoutParams = params
                        helper?.itemView?.setBackgroundResource(R.color.service_color_f9f9fb)

                        val mIconLayoutParams = mIcon?.layoutParams
                        // Edit mode uses a 28dp icon; the other modes use 26dp.
                        mIconLayoutParams?.width = mContext.dp2px(28)
                        mIconLayoutParams?.height = mContext.dp2px(28)
                        mIcon?.layoutParams = mIconLayoutParams

                        mTextName?.visibility = View.VISIBLE
                    }
                    isMyService -> {
                        val params = helper?.itemView?.layoutParams
                        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        helper?.itemView?.layoutParams = params
                        helper?.itemView?.setBackgroundResource(R.color.white)

                        val mIconLayoutParams = mIcon?.layoutParams
                        mIconLayoutParams?.width = mContext.dp2px(26)
                        mIconLayoutParams?.height = mContext.dp2px(26)
                        mIcon?.layoutParams = mIconLayoutParams

                        // isMyService is true in this branch, so the label is always hidden here.
                        mTextName?.visibilityOrGone(!isMyService)
                        mImageOperationAdd?.visibilityOrGone(false)
                        mImageOperationDelete?.visibilityOrGone(false)
                    }
                    else -> {
                        val params = helper?.itemView?.layoutParams
                        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        helper?.itemView?.layoutParams = params
                        helper?.itemView?.setBackgroundResource(R.color.white)

                        val mIconLayoutParams = mIcon?.layoutParams
                        mIconLayoutParams?.width = mContext.dp2px(26)
                        mIconLayoutParams?.height = mContext.dp2px(26)
                        mIcon?.layoutParams = mIconLayoutParams

                        // isMyService is false here, so the label stays visible.
                        mTextName?.visibilityOrGone(!isMyService)
                        mImageOperationAdd?.visibilityOrGone(false)
                        mImageOperationDelete?.visibilityOrGone(false)
                    }
                }
            }

            MoreServiceBean.TYPE_FOOTER -> {
                val itemView = helper?.itemView
                // The footer border appears only while editing and is otherwise gone.
                itemView?.visibilityOrGone(isEdit)
            }
        }
    }

}
