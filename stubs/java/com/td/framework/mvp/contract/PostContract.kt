// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.contract

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/** Sends one change. */
interface PostContract {
    interface View : BaseView {
        fun postSuccess()

        fun postFail(msg: String?) {}
    }

    abstract class Presenter<P>(view: View) : BasePresenter<View>(view) {
        abstract fun getPostFlowable(params: P): Flowable<CodeMsgModel>?

        /** Code 200 -> postSuccess, another answer -> postFail, a failure -> onFail. */
        fun postData(params: P) {
            val flowable = getPostFlowable(params) ?: return
            request(flowable) { if (it.code == 200) v.postSuccess() else v.postFail(it.message) }
        }
    }
}
