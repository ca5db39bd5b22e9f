/*
 * Decides which intro page a start shows from the version name stored under FIRST_INSTALL: an
 * empty value means the guide, a different one means the tips, the current one means neither.
 * leave() writes the current version name before navigating, so neither page comes back until the
 * version name changes.
 */
package com.galmera.cloud.power.module.guide

import android.app.Activity
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.KeyConstant
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant

/**
 * The intro pages: the guide on the first start after install, the tips on the first start after
 * an update. FIRST_INSTALL keeps the version that last showed one of them.
 */
object GuideHelper {

    private fun shownVersion() = SPUtils[null, KeyConstant.FIRST_INSTALL, ""] as String

    fun needToAppTip(): Boolean = shownVersion().let { it.isNotEmpty() && it != PowerAppConstant.version_name }

    fun needToGuide(): Boolean = shownVersion().isEmpty()

    /** Leaves an intro page for the park choice, or the main screen once a park is chosen. */
    fun leave(activity: Activity) {
        SPUtils.put(activity, KeyConstant.FIRST_INSTALL, PowerAppConstant.version_name)
        // When isChosePark() is true the park choice opens with the flag that sends it on to the
        // main screen afterwards.
        if (TokenHelper.isChosePark()) {
            activity.navigationActivityFromPair("/Personal/LocationParkActivity", "intent_data_key" to true)
        } else {
            activity.navigationActivity("/App/Main")
        }
        activity.finish()
    }
}
