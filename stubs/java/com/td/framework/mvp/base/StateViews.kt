// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.td.framework.R

/** A screen's content under its loading, retry and empty states; one state shows at a time. */
internal class StateViews(parent: ViewGroup, content: View, onRetry: () -> Unit) {
    private val states = listOf(R.id.td_loading, R.id.td_retry, R.id.td_empty).map { parent.findViewById<View>(it) }
    var current: Int = 0
        private set

    constructor(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int, onRetry: () -> Unit) :
            this(parent, inflater.inflate(layoutId, parent.findViewById(R.id.td_content), false), onRetry)

    init {
        parent.findViewById<ViewGroup>(R.id.td_content).addView(content)
        parent.findViewById<View>(R.id.td_retry).setOnClickListener { onRetry() }
    }

    /** [id] is one of the state views, or 0 for the content. */
    fun show(id: Int) {
        current = id
        states.forEach { it.visibility = if (it.id == id) View.VISIBLE else View.GONE }
    }

    fun setErrorText(msg: String?) {
        states[1].let { (it as TextView).text = msg }
    }
}
