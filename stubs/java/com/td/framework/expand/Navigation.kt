// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.expand

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.amin.JumpAnimUtils

/** Opens the screen at a router path, with the pairs as extras. */
fun Activity.navigationActivity(path: String) = navigationActivityFromPair(path)

fun Activity.navigationActivityFromPair(path: String, vararg params: Pair<String, Any?>) {
    ARouter.getInstance().build(path).with(AnkoInternals.bundleOf(params)).navigation(this)
    JumpAnimUtils.jumpTo(this)
}
