// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui.tablayout

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tab titles that scrolls sideways. [setupWithViewPager] takes the titles from the pager's
 * adapter (again whenever it changes), and keeps the selected tab and the shown page in step.
 */
class TabLayout(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val strip = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) }
    private var pager: ViewPager? = null

    fun setupWithViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = populate()
        })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        populate()
    }

    private fun populate() {
        strip.removeAllViews()
        val viewPager = pager ?: return
        val adapter = viewPager.adapter ?: return
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            strip.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                setOnClickListener { viewPager.currentItem = i }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) (strip.getChildAt(i) as TextView).apply {
            isSelected = i == position
            setTextColor(if (isSelected) 0xFF2F6BFF.toInt() else 0xFF333333.toInt())
        }
    }
}
