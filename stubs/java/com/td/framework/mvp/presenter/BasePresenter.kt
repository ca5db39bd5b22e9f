// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.presenter

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs a view's requests: on io, answered on the main thread, disposed together by [unSubscribe].
 */
abstract class BasePresenter<V : BaseView>(val v: V) {
    private val disposables = CompositeDisposable()

    fun <T> getCompose(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** Hands the answer on as it is; a failure goes to the view. */
    fun <R> request(flowable: Flowable<R>, callback: (R) -> Unit) = subscribe(flowable, callback) { v.onFail(it) }

    /** Type 1 answers null for a failure or an answer whose code is not 200, instead of telling the view. */
    fun <R> request(flowable: Flowable<R>, type: Int, callback: (R?) -> Unit) = subscribe(flowable, {
        if (type == 1 && (it as? CodeMsgModel)?.code.let { code -> code != null && code != 200 }) callback(null) else callback(it)
    }) { if (type == 1) callback(null) else v.onFail(it) }

    /** A change: only a code 200 answer is handed on; any other answer or failure goes to the view. */
    fun <R> post(flowable: Flowable<R>, callback: (R) -> Unit) = subscribe(flowable, {
        val answer = it as? CodeMsgModel
        if (answer == null || answer.code == 200) callback(it) else v.onFail(NetError(answer.message, answer.code))
    }) { v.onFail(it) }

    fun <R> get(flowable: Flowable<R>, result: (R) -> Unit, error: (NetError) -> Unit) = subscribe(flowable, result, error)

    fun unSubscribe() = disposables.clear()

    private fun <R> subscribe(flowable: Flowable<R>, next: (R) -> Unit, fail: (NetError) -> Unit) {
        disposables.add(flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<R>(null) {
            override fun onNext(t: R) = next(t)

            override fun onFail(error: NetError) = fail(error)
        }))
    }
}
