/*
 * A vertical section inflated from view_combination_rv. The title and the list are looked up once
 * in init, while the end text is looked up on every access. Callers set up the list through
 * initRecyclerView, which runs the block with the RecyclerView as its receiver, for instance to
 * set an adapter and a layout manager.
 */
package com.galmera.cloud.power.ui.combination_rv

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.R

/** A titled list section (title from android:text) with an end text ("查看更多") below the list. */
class CombinationRvView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleText: TextView
    private val recyclerView: RecyclerView

    val endText: TextView
        /**
         * Without the JvmName, this property's getter and getEndText would clash as the same JVM
         * method.
         */
        @JvmName("endTextValue") get() = getEndText()

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_combination_rv, this)
        titleText = findViewById(R.id.mCombinationTitleText)
        recyclerView = findViewById(R.id.mCombinationRecyclerView)
        // Reads android:text from the XML tag as the title; when the attribute is absent getText
        // gives null and the title shows nothing.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            titleText.text = getText(0)
            recycle()
        }
    }

    fun getEndText(): TextView = findViewById(R.id.mCombinationEndText)

    fun setTitleText(title: String) {
        titleText.text = title
    }

    fun initRecyclerView(init: RecyclerView.() -> Unit) = recyclerView.init()
}
