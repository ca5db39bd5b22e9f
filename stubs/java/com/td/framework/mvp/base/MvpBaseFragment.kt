// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.td.framework.R
import com.td.framework.biz.NetError
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.T
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * A page with a presenter: [inflateView] (or [stateLayout]) puts the layout under loading, retry and empty states;
 * failures reach [handlerFail]. [isCreate] is set once the view is made.
 */
abstract class MvpBaseFragment<P : BasePresenter<*>> : Fragment(), BaseView {

    var p: P? = null

    lateinit var mActivity: FragmentActivity

    protected var isCreate = false

    val mDialogHelper: DialogHelper by lazy { DialogHelper(mActivity, null) }

    private var stateViews: StateViews? = null

    abstract fun newP(): P?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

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
        super.onDestroy()
    }

    fun inflateView(@LayoutRes layoutId: Int, container: ViewGroup?): View {
        val root = layoutInflater.inflate(R.layout.td_state_layout, container, false) as ViewGroup
        stateViews = StateViews(layoutInflater, root, layoutId) { onRetry() }
        isCreate = true
        return root
    }

    /** Puts [content], a view the page made itself, under the loading, retry and empty states; gives their root. */
    fun stateLayout(content: View, container: ViewGroup?): View {
        val root = layoutInflater.inflate(R.layout.td_state_layout, container, false) as ViewGroup
        stateViews = StateViews(root, content) { onRetry() }
        return root
    }

    fun showLoading() = stateViews?.show(R.id.td_loading)

    fun showContent() = stateViews?.show(0)

    fun showRetry() = stateViews?.show(R.id.td_retry)

    fun showEmpty() = stateViews?.show(R.id.td_empty)

    fun setErrorText(msg: String?) = stateViews?.setErrorText(msg)

    open fun onRetry() {}

    fun showToast(msg: CharSequence?) = T.showToast(context, msg)

    fun showTipDialog(title: String?, msg: String?, confirmText: String = "确定", callback: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showWarningDialog(title, msg, confirmText, callback)

    fun showConfirmDialog(title: String?, message: String?, confirmText: String = "确定", cancelText: String = "取消",
                          callback: ((AlertDialog) -> Unit)? = null, cancelCallback: ((AlertDialog) -> Unit)? = null) =
            mDialogHelper.showConfirmDialog(title, message, confirmText, cancelText, callback, cancelCallback)

    open fun useEventBus(): Boolean = false

    fun postEvent(event: Any) = EventBus.getDefault().post(event)

    /** Shows the failure; a page still loading offers the retry. */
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
