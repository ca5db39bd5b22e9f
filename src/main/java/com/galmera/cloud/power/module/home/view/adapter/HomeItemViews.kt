/*
 * Registers the row view's id as a child click on the holder, so the adapter's child-click
 * listener receives row taps.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

/** The row itself (mContentActivity, mContentNews) is a child click: HomeMainItemChildClick opens its detail. */
fun setItemView(helper: BaseViewHolder, itemView: View, context: Context, data: List<*>) {
    helper.addOnClickListener(itemView.id)
}
