/*
 * Logs a network error's message at error level; a null error logs null.
 */
package com.galmera.cloud.power.module.home.view.fragment

import com.td.framework.biz.NetError
import com.td.framework.utils.L

object MineServiceErrorLogger : (NetError?) -> Unit {
    override fun invoke(error: NetError?) {
        L.e(error?.message)
    }
}
