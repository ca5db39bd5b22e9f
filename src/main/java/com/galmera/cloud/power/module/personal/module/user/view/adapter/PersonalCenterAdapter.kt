/*
 * Binds each PersonalCenterAdapterBean into a personal_common_item row:
 * ImageHelper.loadImageFromGlide loads the icon, mNameTv shows the name, and taps on mContentLl go
 * to the one registered OnClickListener. A nonzero constructor width is forced onto every bound
 * row.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.profile.R

class PersonalCenterAdapter(datas: MutableList<PersonalCenterAdapterBean>, val width: Int) :
    BaseQuickAdapter<PersonalCenterAdapterBean, BaseViewHolder>(R.layout.personal_common_item, datas) {

    /**
     * Holds a single listener; a later setOnClickListener replaces it, and while it is null taps
     * do nothing.
     */
    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun callback(item: PersonalCenterAdapterBean)
    }

    override fun convert(helper: BaseViewHolder?, item: PersonalCenterAdapterBean?) {
        helper?.let {
            val contentLl = it.getView<LinearLayout>(R.id.mContentLl)
            setItemWidth(contentLl)
            // A null item still gets the width applied, but keeps the icon, name and click handler
            // from the row's earlier binding.
            item?.let { data ->
                ImageHelper.loadImageFromGlide(mContext, data.icon, it.getView<ImageView>(R.id.mIconImg))
                it.setText(R.id.mNameTv, data.name)
                contentLl.setDelayOnClickListener {
                    listener?.callback(data)
                }
            }
        }
    }

    private fun setItemWidth(view: LinearLayout?) {
        // Width 0 keeps the layout's own width; any other value, such as 300, becomes the pixel
        // width, and assigning layoutParams back makes the view lay out again.
        if (width == 0) {
            return
        }
        val layoutParam: ViewGroup.LayoutParams = view!!.layoutParams
        layoutParam.width = width
        view.layoutParams = layoutParam
    }
}
