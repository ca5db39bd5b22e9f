/*
 * Turns its item list into views through generateMarqueeItemView. A linked MarqueeView rebuilds
 * its children from them whenever setData runs, and each view's tap passes its own item on.
 */
package com.galmera.cloud.marquee

import android.content.Context
import android.view.View

/** Makes the item views of a MarqueeView from its data; a tap on an item hands that item on. */
abstract class MarqueeFactory<T>(protected val context: Context?) {
    private var items: List<T> = emptyList()
    private var listener: ((T) -> Unit)? = null
    internal var marqueeView: MarqueeView? = null

    val data: List<T> get() = items

    abstract fun generateMarqueeItemView(data: T?): View

    fun setData(list: List<T>?) {
        items = list.orEmpty()
        // Without a linked view this only stores the list; a null list becomes an empty one.
        marqueeView?.refresh()
    }

    fun setOnClickListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    internal fun itemViews(): List<View> = items.map { item ->
        generateMarqueeItemView(item).apply { setOnClickListener { listener?.invoke(item) } }
    }
}
