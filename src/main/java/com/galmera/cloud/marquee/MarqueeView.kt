/*
 * Flips through the views its factory makes, rebuilding all children on each refresh.
 */
package com.galmera.cloud.marquee

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** 跑马灯: one item view of its factory at a time, flipping to the next while started. */
class MarqueeView(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    private var factory: MarqueeFactory<*>? = null

    fun setMarqueeFactory(factory: MarqueeFactory<*>) {
        this.factory = factory
        // This back link is what lets factory.setData call refresh and replace the items on show.
        factory.marqueeView = this
        refresh()
    }

    internal fun refresh() {
        removeAllViews()
        factory?.itemViews()?.forEach { addView(it) }
    }
}
