// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import io.reactivex.Flowable

/** Loads a list from page 1 ([refreshData]) and then page after page ([loadMoreData]). */
abstract class LoadDataListPresenter<T, P>(view: GeneralLoadDataContract.GeneralLoadDataView<T>) :
        BasePresenter<GeneralLoadDataContract.GeneralLoadDataView<T>>(view) {
    var mPagerIndex = 1
    var pageSize = 10

    abstract fun getRequestDataObservable(params: P): Flowable<ListDataModel<T>>?

    fun refreshData(params: P) = load(params, 1)

    fun loadMoreData(params: P) = load(params, mPagerIndex + 1)

    /** A paged answer; one whose code is not 200 is a failure. */
    fun mapListData(data: ListDataModelImp<T>): ListDataModel<T> =
            if (data.code == 200) data else throw NetError(data.message, data.code)

    private fun load(params: P, page: Int) {
        val first = page == 1
        val last = mPagerIndex
        mPagerIndex = page
        val flowable = getRequestDataObservable(params) ?: return
        get(flowable, {
            val list = it.getList().orEmpty()
            if (first) v.refreshSuccess(list) else v.loadMoreSuccess(list)
            if (page >= it.getMaxPage()) v.noMoreData()
        }) {
            if (!first) {
                mPagerIndex = last
                v.loadMoreFail()
            }
            v.onFail(it)
        }
    }
}
