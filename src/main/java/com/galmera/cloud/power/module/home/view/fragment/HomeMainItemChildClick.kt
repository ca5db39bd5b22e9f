/*
 * Handles clicks on child views inside home list items. The clicked view's id picks a news or
 * activity branch, casts the item at that position to the matching bean, and passes its ids as
 * strings to a detail route. Views with other ids are ignored.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.R
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.NewsItem

class HomeMainItemChildClick constructor(private val fragment: HomeMainFragment): Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.mContentNews -> {
                // The cast throws if the item at this position is not a NewsItem.
                val dataItem = adapter.data[position] as NewsItem

                fragment.navigationActivityFromPair("/Information/InformationDetails", "intent_data_key" to "${dataItem.id}")
            }

            R.id.mContentActivity -> {
                val dataItem = adapter.data[position] as ActivityItem

                fragment.navigationActivityFromPair("/Information/ActivityDetails",
                        "intent_data_key" to "${dataItem.id}",
                        "intent_data_key2" to "${dataItem.formId}")
            }
        }
    }
}
