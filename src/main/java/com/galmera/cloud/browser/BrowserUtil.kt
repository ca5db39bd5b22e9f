/*
 * Switches on cookie acceptance in the process-wide CookieManager, which every WebView in the app
 * shares.
 */
package com.galmera.cloud.browser

import android.content.Context
import android.webkit.CookieManager

object BrowserUtil {
    /** Web pages keep their cookies, so a signed-in page stays signed in. */
    fun init(context: Context) {
        CookieManager.getInstance().setAcceptCookie(true)
    }
}
