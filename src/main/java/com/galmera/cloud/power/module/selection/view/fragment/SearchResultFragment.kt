/*
 * Shows the store's search results for a key in a WebView. The key lives in the fragment
 * arguments. onCreateView builds the web view and loads it, and setSearchKey replaces the key and
 * loads again.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.galmera.cloud.power.global.constant.PowerAppConstant
import java.net.URLEncoder

/**
 * 搜索结果: the strict-selection store's results for the key, from its web pages.
 */
class SearchResultFragment : Fragment() {
    /**
     * Null until onCreateView runs; load does nothing while it is null.
     */
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            // The result pages need JavaScript.
            settings.javaScriptEnabled = true
            // A plain client keeps links opening inside this view.
            webViewClient = WebViewClient()
            // Assigned before load, which reads the field.
            webView = this
            load()
        }

    /**
     * Storing the key in the arguments keeps it when the fragment is rebuilt. Arguments must
     * exist, so the fragment must come from newInstance.
     */
    fun setSearchKey(key: String) {
        requireArguments().putString("key", key)
        load()
    }

    private fun load() {
        // The key is URL-encoded, so "red tea" is sent as "red+tea". The key must be present,
        // since encoding a null key throws.
        webView?.loadUrl(PowerAppConstant.strict_selection_url + "search?keyword=" + URLEncoder.encode(requireArguments().getString("key"), "UTF-8"))
    }

    companion object {
        fun newInstance(key: String) = SearchResultFragment().apply { arguments = Bundle().apply { putString("key", key) } }
    }
}
