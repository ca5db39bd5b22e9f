// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.base.listener

import androidx.viewpager.widget.ViewPager

/** A page listener whose callbacks do nothing until overridden. */
open class BaseViewPagerOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
