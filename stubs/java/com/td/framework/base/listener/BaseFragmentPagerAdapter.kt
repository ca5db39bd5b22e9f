// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.base.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fragments with their titles. */
class BaseFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: Array<String>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]
}
