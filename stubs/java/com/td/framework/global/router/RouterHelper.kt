// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.global.router

import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.global.app.App

object RouterHelper {
    /** Opens the screen at a router path from the application. */
    fun navigationActivity(path: String) {
        ARouter.getInstance().build(path).navigation(App.newInstance())
    }
}
