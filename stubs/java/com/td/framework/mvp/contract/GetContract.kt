// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/** Loads one object. */
interface GetContract {
    interface View<T> : BaseView {
        fun getSuccess(data: T)

        fun getFail(msg: String?) {}
    }

    abstract class Presenter<P, T>(view: View<T>) : BasePresenter<View<T>>(view) {
        abstract fun getGetFlowable(params: P): Flowable<BaseDataModel<T>>?

        /** Code 200 with data -> getSuccess, another answer -> getFail, a failure -> onFail. */
        fun getData(params: P) {
            val flowable = getGetFlowable(params) ?: return
            request(flowable) {
                val data = it.data
                if (it.code == 200 && data != null) v.getSuccess(data) else v.getFail(it.message)
            }
        }
    }
}
