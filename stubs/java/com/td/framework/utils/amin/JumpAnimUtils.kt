// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils.amin

import android.app.Activity

/** The transition of a forward jump. */
object JumpAnimUtils {
    fun jumpTo(activity: Activity?) {
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
