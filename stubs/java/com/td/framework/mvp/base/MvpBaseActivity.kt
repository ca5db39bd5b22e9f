// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.base

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.td.framework.R
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * A screen with a presenter: [inflateView] puts the layout under a title bar (the activity's label)
 * with loading, retry and empty states; failures reach [handlerFail].
 */
abstract class MvpBaseActivity<P : BasePresenter<*>> : TDBaseActivity(), BaseView {

    var p: P? = null
        @JvmName("presenter") get
        @JvmName("presenter") set

    fun getP(): P? = p

    val mDialogHelper: DialogHelper by lazy { DialogHelper(this, null) }

    private var stateViews: StateViews? = null

    abstract fun newP(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        p = newP()
        super.onCreate(savedInstanceState)
        if (useEventBus()) {
            try {
                EventBus.getDefault().register(this)
            } catch (noSubscriber: EventBusException) {
            }
        }
    }

    override fun onDestroy() {
        p?.unSubscribe()
        EventBus.getDefault().unregister(this)
        mDialogHelper.dismissDialog()
        super.onDestroy()
    }

    fun inflateView(@LayoutRes layoutId: Int): View {
        val root = layoutInflater.inflate(R.layout.td_activity_base, null)
        stateViews = StateViews(layoutInflater, root.findViewById<ViewGroup>(R.id.td_state_layout), layoutId) { onRetry() }
        return root
    }

    /** The title bar of [inflateView]'s frame, or the one a layout includes (td_title_bar), shows the label and goes back. */
    override fun onContentChanged() {
        super.onContentChanged()
        findViewById<Toolbar>(R.id.td_toolbar)?.apply {
            layoutParams.height = getAppBarLayoutHeight().toInt()
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { onNavigationClick() }
        }
        findViewById<TextView>(R.id.tv_toolbar_title)?.text = title
    }

    fun showLoading() = stateViews?.show(R.id.td_loading)

    /** Shows the content; a request's loading dialog ends with it. */
    fun showContent() {
        mDialogHelper.dismissDialog()
        stateViews?.show(0)
    }

    fun showRetry() = stateViews?.show(R.id.td_retry)

    fun showEmpty() = stateViews?.show(R.id.td_empty)

    open fun onRetry() {}

    open fun onNavigationClick() = finish()

    fun setToolBarTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tv_toolbar_title)?.text = title
    }

    open fun getAppBarLayoutHeight(): Float = 48 * resources.displayMetrics.density

    fun showLoadingDialog(msg: String = "加载中…", cancelable: Boolean = true) = mDialogHelper.showLoadingDialog(msg, cancelable)

    fun dismissDialog() = mDialogHelper.dismissDialog()

    fun showConfirmDialog(title: String?, message: String?, confirmText: String = "确定", cancelText: String = "取消",
                          callback: ((AlertDialog) -> Unit)? = null, cancelCallback: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showConfirmDialog(title, message, confirmText, cancelText, callback, cancelCallback)

    fun showTipDialog(title: String? = "提示", msg: String?, confirmText: String = "确定", callback: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showWarningDialog(title, msg, confirmText, callback)

    @JvmName("showContentTipDialog")
    fun showTipDialog(contentTitle: String?, content: String?, sureText: String?, onSureClick: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showWarningDialog(contentTitle, content, sureText ?: "确定", onSureClick)

    fun showWarningDialog(title: String?, msg: String?, confirmText: String, callback: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showWarningDialog(title, msg, confirmText, callback)

    fun showMessageDialog(msg: String) = mDialogHelper.showWarningDialog(null, msg)

    fun startActivityFromSharedElementsTransition(cls: Class<out Activity>, bundle: Bundle?, vararg sharedElements: android.util.Pair<View, String>) {
        val intent = Intent(this, cls)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, *sharedElements).toBundle())
    }

    open fun useEventBus(): Boolean = false

    fun postEvent(event: Any) = EventBus.getDefault().post(event)

    /** Shows the failure; a screen still loading offers the retry. */
    open fun handlerFail(error: NetError) {
        showToast(error.message)
        if (stateViews?.current == R.id.td_loading) showRetry()
    }

    override fun onFail(error: NetError?) {
        mDialogHelper.dismissDialog()
        error?.let { handlerFail(it) }
    }

    override fun complete(msg: String?) {
    }
}
