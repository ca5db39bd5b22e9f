/*
 * Opens the browser page on the URL extra; without it url() returns null.
 */
package com.galmera.cloud.power.module.business.view

import com.galmera.cloud.browser.WebBrowserActivity

/**
 * 企业官网：网址来自 "URL"
 */
class WebDetailActivity : WebBrowserActivity() {
    override fun url(): String? = intent.getStringExtra("URL")
}
