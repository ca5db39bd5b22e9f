// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.global.app

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/** Base application: keeps the running instance, starts the router, then the network setup. */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        initNetConfig()
    }

    open fun initNetConfig() {}

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun newInstance(): App = instance
    }
}
