/*
 * Binds a NewsItem to the home list's information row as view type 0. It shows the column name,
 * title, short description, read count and publish date, and loads the title image.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.R
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.home.entity.bean.NewsItem

/**
 * 首页最新活动列表的条目，最新资讯
 */
class HomePagerLatestInformationItemProvider : BaseItemProvider<NewsItem, BaseViewHolder>() {
    override fun viewType(): Int {
        // Type 0 pairs with the exercise provider's type 1 in the same multi-type list.
        return 0
    }

    override fun layout(): Int {
        return R.layout.main_item_home_information
    }

    override fun convert(helper: BaseViewHolder, data: NewsItem, position: Int) {
        helper.setText(R.id.mItemTagTv, data.columnName)
                .setText(R.id.mItemTitleTv, data.title)
                .setText(R.id.mItemContentTV, data.shortDesc)
                .setText(R.id.mItemReadCountTv, if ( TextUtils.isEmpty(data.readNums)) "0" else data.readNums)
                .setText(R.id.mItemTimeTV, DateUtils.getTimeString(data.publishTime, "yyyy-MM-dd"))

        val icon = helper.getView<ImageView>(R.id.mItemMainPictureIcon)
        icon.loadRectangleImage(data.titleImage)

        setItemView(helper, helper.itemView, mContext, mData)
    }

}
