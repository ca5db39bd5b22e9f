package com.galmera.cloud.power.ui.recycleviewslide

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * 侧滑菜单: the first child is the row, the others are its menu laid out to its right; swiping the
 * row to the left reveals the menu, and a swipe past half the menu's width keeps it open.
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private var swipeEnable = true
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val menuWidth get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
    }

    /** Slides the menu shut. */
    fun smoothClose() = smoothScrollTo(0)

    private fun smoothScrollTo(x: Int) {
        ValueAnimator.ofInt(scrollX, x).apply { addUpdateListener { scrollTo(it.animatedValue as Int, 0) } }.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        for (i in 1 until childCount) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.measuredHeight, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(resolveSize(content.measuredWidth, widthMeasureSpec), content.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    /** Takes the gesture over from the row once it moves sideways more than it moves up or down. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
            }
            MotionEvent.ACTION_MOVE -> if (swipeEnable && abs(ev.x - downX) > touchSlop && abs(ev.x - downX) > abs(ev.y - downY)) {
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> if (swipeEnable) {
                scrollTo((scrollX + (lastX - ev.x).toInt()).coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> smoothScrollTo(if (scrollX > menuWidth / 2) menuWidth else 0)
        }
        return true
    }
}
