/*
 * Stacks a RecyclerView over a hidden BannerTabView indicator. bindAdapter sets the dot count from
 * the adapter's size at that moment, and a scroll listener moves the current dot to the first
 * fully visible card whenever the scroll state changes; showTab only toggles visibility.
 */
package com.galmera.cloud.power.module.park.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.banner_tab.BannerTabView

/**
 * 卡片列表: a list of cards with, when the tab is shown, one dot per card under it marking the card in
 * view.
 */
class CardListView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val recyclerView = RecyclerView(context)
    private val tab = BannerTabView(context, null)

    init {
        orientation = VERTICAL
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(tab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL })
        tab.visibility = GONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Null for a layout manager that is not linear and -1 when no card is wholly in
                // view; both leave the dot where it was.
                val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (first >= 0) tab.setCurrentPosition(first)
            }
        })
    }

    fun showTab(show: Boolean) {
        tab.visibility = if (show) VISIBLE else GONE
    }

    fun initRecyclerView(init: (RecyclerView) -> Unit) = init(recyclerView)

    fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
        // Counted once here: items added later do not change the dots until bindAdapter runs
        // again.
        tab.count = adapter.itemCount
    }
}
