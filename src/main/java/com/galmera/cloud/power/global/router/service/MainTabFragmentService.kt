/*
 * Extends IProvider so ARouter can look up a tab's implementation by its route.
 */
package com.galmera.cloud.power.global.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/** A tab page of the main screen that the router hands out; [initFragment] sets whether it loads lazily. */
interface MainTabFragmentService : IProvider {
    fun initFragment(lazy: Boolean)
}
