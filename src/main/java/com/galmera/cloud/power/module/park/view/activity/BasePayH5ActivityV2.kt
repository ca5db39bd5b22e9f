/*
 * onCreate reads the URL extra, sets the layout and configures the WebView; subclasses may then
 * replace the URL or turn off the auth code before onPostCreate loads the page. With the code on,
 * one oauth2Code request runs first and the page loads whatever it returns.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.park.R

/**
 * 网页页面: shows the page at the URL the caller passes (intent_data_key), or the one a subclass sets,
 * in a WebView whose script can call NativeToJs. Unless a subclass turns it off, the signed-in
 * user's auth code goes with the URL as "code", so the page knows the user.
 */
open class BasePayH5ActivityV2 : MvpBaseActivity<BasePresenter<*>>() {
    private var mTargetUrl: String? = null
    private var mNeedAuthCode = true
    protected lateinit var mWebView: WebView

    override fun newP(): BasePresenter<*>? = null

    /**
     * Subclasses override to use another layout; it must still hold a WebView with id mWebView,
     * which onCreate looks up next.
     */
    open fun initContentView() {
        setContentView(inflateView(R.layout.activity_c_d_parking_pay))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTargetUrl = intent.getStringExtra("intent_data_key")
        initContentView()
        mWebView = findViewById(R.id.mWebView)
        // Scripts and DOM storage are on, and a plain WebViewClient keeps link clicks inside this
        // WebView instead of handing them to a browser.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.addJavascriptInterface(NativeToJs(), "NativeToJs")
    }

    fun setTargetUrl(url: String) {
        mTargetUrl = url
    }

    fun setMNeedAuthCode(needAuthCode: Boolean) {
        mNeedAuthCode = needAuthCode
    }

    // After the subclass's onCreate, so the URL and the auth-code setting it chose are the ones used.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // No URL from the intent or a subclass leaves the WebView blank.
        val url = mTargetUrl ?: return
        if (!mNeedAuthCode) return mWebView.loadUrl(url)
        // Without a code (signed out, or the request failed) the page opens as it is.
        subscribe = ApiToken.getTokenService().oauth2Code().compose(getCompose()).subscribe({
            // E.g. "pay?id=3" with code "abc" loads "pay?id=3&code=abc", while "pay" gets
            // "pay?code=abc".
            mWebView.loadUrl(if (it.code == 200) url + (if (url.contains("?")) "&" else "?") + "code=" + it.data else url)
        }, { mWebView.loadUrl(url) })
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }
}
