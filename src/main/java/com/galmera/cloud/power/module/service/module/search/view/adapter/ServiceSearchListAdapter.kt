/*
 * Binds each MoreServiceBean row by showing its description as the service name and loading its
 * menuImg into the logo view.
 */
package com.galmera.cloud.power.module.service.module.search.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.service.R

/**
 * @param list MutableList<MoreServiceBean>
 * @constructor
 */
class ServiceSearchListAdapter(list: MutableList<MoreServiceBean>,
                               var highlightStr:String = "") :
        BaseQuickAdapter<MoreServiceBean, BaseViewHolder>(
                R.layout.service_item_service_list, list) {

    /**
     * helper is nullable in this override, so the calls are chained with safe calls, and a null
     * helper makes the whole bind do nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: MoreServiceBean) {
        helper?.setText(R.id.mTextServiceName, item.description)
            ?.getView<ImageView>(R.id.mImageLogo)
            ?.loadImage(item.menuImg)
    }
}
