// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/** Loads one object and sends changes to it. */
interface PostAndGetContract {
    interface View<T> : BaseView {
        fun getDataSuccess(data: T?)

        fun getDataFail()

        fun postDataSuccess()

        fun postDataFail(msg: String?)
    }

    abstract class Presenter<T, GP, PP>(view: View<T>) : BasePresenter<View<T>>(view) {
        abstract fun getDataObservable(params: GP): Flowable<BaseDataModel<T>>?

        abstract fun postDataObservable(params: PP): Flowable<CodeMsgModel>?

        /** Code 200 -> getDataSuccess; another answer or a failure -> getDataFail (a failure also reaches onFail). */
        fun getData(params: GP) {
            val flowable = getDataObservable(params) ?: return
            get(flowable, { if (it.code == 200) v.getDataSuccess(it.data) else v.getDataFail() }) {
                v.onFail(it)
                v.getDataFail()
            }
        }

        /** Code 200 -> postDataSuccess; another answer or a failure -> postDataFail with its message. */
        fun postData(params: PP) {
            val flowable = postDataObservable(params) ?: return
            get(flowable, { if (it.code == 200) v.postDataSuccess() else v.postDataFail(it.message) }) {
                v.postDataFail(it.message)
            }
        }
    }
}
