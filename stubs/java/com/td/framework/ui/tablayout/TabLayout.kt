// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui.tablayout

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs that scrolls sideways. [setupWithViewPager] takes the titles from the pager's adapter
 * (again whenever it changes), and keeps the selected tab and the shown page in step. Tabs can also be
 * added one by one ([newTab], [addTab]), each with its own view; a tapped tab is told to the
 * [OnTabSelectedListener]s.
 */
class TabLayout(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val strip = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) }
    private var pager: ViewPager? = null
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var selected = -1

    class Tab {
        var customView: View? = null
        var position = -1
            internal set
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    fun newTab() = Tab()

    /** The first tab added is the selected one. */
    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        val view = tab.customView ?: TextView(context).also { tab.customView = it }
        strip.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setOnClickListener { selectTab(tab) }
        if (selected < 0) selected = 0
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    /** Scrolls the tab at [position] into sight; with [updateSelectedText] it becomes the selected one. */
    fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedText: Boolean) {
        strip.getChildAt(position)?.let { smoothScrollTo(it.left, 0) }
        if (updateSelectedText) selected = position
    }

    private fun selectTab(tab: Tab) {
        val old = tabs.getOrNull(selected)
        selected = tab.position
        if (old === tab) {
            listeners.forEach { it.onTabReselected(tab) }
        } else {
            listeners.forEach { it.onTabUnselected(old) }
            listeners.forEach { it.onTabSelected(tab) }
        }
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = populate()
        })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: Tab?) {}

            override fun onTabReselected(tab: Tab?) {}
        })
        populate()
    }

    private fun populate() {
        strip.removeAllViews()
        tabs.clear()
        val viewPager = pager ?: return
        val adapter = viewPager.adapter ?: return
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            addTab(newTab().apply {
                customView = TextView(context).apply {
                    text = adapter.getPageTitle(i)
                    gravity = Gravity.CENTER
                    setPadding(padding, 0, padding, 0)
                }
            })
        }
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        selected = position
        for (i in 0 until strip.childCount) (strip.getChildAt(i) as TextView).apply {
            isSelected = i == position
            setTextColor(if (isSelected) 0xFF2F6BFF.toInt() else 0xFF333333.toInt())
        }
    }
}
