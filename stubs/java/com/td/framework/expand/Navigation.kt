// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.expand

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.amin.JumpAnimUtils

/** Opens the screen at a router path, with the pairs as extras. */
fun Activity.navigationActivity(path: String) = navigationActivityFromPair(path)

@JvmName("navigationActivityOf")
fun navigationActivity(mActivity: Activity, path: String) = mActivity.navigationActivityFromPair(path)

fun Activity.navigationActivityFromPair(path: String, vararg params: Pair<String, Any?>) {
    ARouter.getInstance().build(path).with(AnkoInternals.bundleOf(params)).navigation(this)
    JumpAnimUtils.jumpTo(this)
}

@JvmName("navigationActivityFromPairOf")
fun navigationActivityFromPair(mActivity: Activity, path: String, vararg params: Pair<String, Any?>) =
        mActivity.navigationActivityFromPair(path, *params)

fun Fragment.navigationActivityFromPair(path: String, vararg params: Pair<String, Any?>) =
        requireActivity().navigationActivityFromPair(path, *params)

@JvmName("navigationActivityFromPairOfFragment")
fun navigationActivityFromPair(fragment: Fragment, path: String, vararg params: Pair<String, Any?>) =
        fragment.navigationActivityFromPair(path, *params)

fun Activity.navigationActivityForResult(path: String, requestCode: Int) =
        navigationActivityFromPairForResult(this, path, requestCode)

fun navigationActivityFromPairForResult(activity: Activity, path: String, requestCode: Int, vararg params: Pair<String, Any?>) {
    ARouter.getInstance().build(path).with(AnkoInternals.bundleOf(params)).navigation(activity, requestCode)
    JumpAnimUtils.jumpTo(activity)
}
