/*
 * Shows a row of text tabs. setTabData rebuilds one TextView per title, a tap tells the listener
 * and then moves currentTab, and the setter marks only the matching tab as selected so the color
 * list shows it.
 */
package com.galmera.cloud.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.power.R

/** 分段选项卡: one tab per title in a row, the current one selected. */
class SegmentTabLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnTabSelectListener {
        fun onTabSelect(position: Int)

        fun onTabReselect(position: Int)
    }

    private val tabs = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) }
    private var listener: OnTabSelectListener? = null

    var currentTab = 0
        set(value) {
            field = value
            // Setting this in code calls no listener, and a value outside the tab range leaves
            // every tab unselected.
            for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == value
        }

    fun setTabData(titles: Array<String>) {
        // A rebuild keeps currentTab but marks no new tab as selected until currentTab is set
        // again.
        tabs.removeAllViews()
        titles.forEachIndexed { index, title ->
            tabs.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(24, 0, 24, 0)
                setTextColor(resources.getColorStateList(R.color.personal_segment_tab_text, null))
                setOnClickListener {
                    // The listener runs before currentTab changes, so during onTabSelect
                    // currentTab still holds the previous tab.
                    if (index == currentTab) listener?.onTabReselect(index) else listener?.onTabSelect(index)
                    currentTab = index
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }
}
