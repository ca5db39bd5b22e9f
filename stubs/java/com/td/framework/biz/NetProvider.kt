// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.biz

import okhttp3.Interceptor

/** What an app adds to the HTTP client that [BaseApi] builds. */
interface NetProvider {
    fun configInterceptors(): Array<Interceptor>?
}
