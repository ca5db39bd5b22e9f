// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.mvp.view

import com.td.framework.biz.NetError

/** What every screen answers to a request: a failure, or the end of the request. */
interface BaseView {
    fun onFail(error: NetError?)

    fun complete(msg: String?)
}
