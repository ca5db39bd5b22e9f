// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.base.view

import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.td.framework.utils.T
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Root activity: requests run on io and answer on the main thread; every subscription handed to
 * [subscribe] is disposed with the activity.
 */
open class TDBaseActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private val permissionCallbacks = HashMap<Int, (Boolean) -> Unit>()

    val mActivity: AppCompatActivity
        @JvmName("mActivity") get() = this

    fun getMActivity(): AppCompatActivity = this

    var subscribe: Disposable? = null
        @JvmName("setSubscribeDisposable") set(value) {
            field = value
            value?.let { disposables.add(it) }
        }

    fun setSubscribe(d: Disposable?) {
        subscribe = d
    }

    fun <T> getCompose(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun showToast(msg: CharSequence?) = T.showToast(this, msg)

    fun showToast(@StringRes resId: Int) = T.showToast(this, getString(resId))

    /** Asks for [permissions] and answers whether all of them are granted. */
    fun requestPermissionsResult(permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        val requestCode = 0x100 + permissionCallbacks.size
        permissionCallbacks[requestCode] = callback
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallbacks.remove(requestCode)
                ?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
