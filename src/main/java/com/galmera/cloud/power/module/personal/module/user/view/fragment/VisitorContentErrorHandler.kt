/*
 * Passes a NetError's message, or null if the error is null, to L.e.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import com.td.framework.biz.NetError
import com.td.framework.utils.L

object VisitorContentErrorHandler : (NetError?) -> Unit {
    override fun invoke(e: NetError?) {
        L.e(e?.message)
    }
}
