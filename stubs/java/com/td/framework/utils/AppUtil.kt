// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.content.Context
import android.content.pm.PackageInfo

object AppUtil {
    fun getPackageInfo(context: Context): PackageInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
}
