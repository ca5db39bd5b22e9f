/*
 * Fills the screen with one WebView, loads url(), and lets the back key step through page history
 * before leaving.
 */
package com.galmera.cloud.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.td.framework.base.view.TDBaseActivity

/**
 * 网页: shows the page at the Intent's url; links open inside it and back goes back a page first.
 */
open class WebBrowserActivity : TDBaseActivity() {
    private lateinit var webView: WebView

    /**
     * Subclasses may override this; when it gives null nothing loads and the page stays blank.
     */
    open fun url(): String? = intent.data?.toString()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps clicked links inside this view instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        url()?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
