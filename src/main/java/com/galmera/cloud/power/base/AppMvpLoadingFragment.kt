/*
 * Once the page's view is made, it is swapped for the state wrapper at the same index and with the
 * same layout params, so siblings keep their order.
 */
package com.galmera.cloud.power.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.td.framework.R
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.presenter.BasePresenter

/**
 * The app's pages with a presenter and loading states. A page that inflates its own layout (not through
 * inflateView) has it put under the loading, retry and empty states once it is made: their root takes the
 * layout's place in the container, and is the page's view until the view is destroyed.
 */
abstract class AppMvpLoadingFragment<P : BasePresenter<*>> : MvpBaseFragment<P>() {
    private var stateRoot: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.parent as? ViewGroup
        // If the view is already a state layout, or is not yet inside a parent, there is nothing
        // to swap, so it stays as it is.
        if (view.id == R.id.td_state_layout || container == null) return
        val index = container.indexOfChild(view)
        val params = view.layoutParams
        // Taken out first, since an Android view can have only one parent and the wrapper is to
        // hold it.
        container.removeView(view)
        stateRoot = stateLayout(view, container).also { container.addView(it, index, params) }
    }

    override fun onDestroyView() {
        stateRoot?.let { (it.parent as? ViewGroup)?.removeView(it) }
        stateRoot = null
        super.onDestroyView()
    }

    override fun getView(): View? = stateRoot ?: super.getView()
}
