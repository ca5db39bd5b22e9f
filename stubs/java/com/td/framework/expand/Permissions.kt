// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.expand

import android.Manifest
import com.td.framework.base.view.TDBaseActivity

fun TDBaseActivity.requestStoragePermissions(callback: (granted: Boolean) -> Unit) = requestPermissionsResult(
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), callback)

fun TDBaseActivity.requestMapPermissions(callback: (granted: Boolean) -> Unit) = requestPermissionsResult(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), callback)

fun requestCameraPermissions(activity: TDBaseActivity, callback: (granted: Boolean) -> Unit) =
        activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA), callback)
