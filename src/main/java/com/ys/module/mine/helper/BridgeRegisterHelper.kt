package com.ys.module.mine.helper

import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** Sets a bridge web view up for a page and passes the page's calls to it. */
object BridgeRegisterHelper {
    fun registerBridge(fragment: Fragment, webView: WebView, chromeClient: WebChromeClient) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = chromeClient
    }

    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    fun loadUrl(webView: WebView, url: String, extras: Bundle?) {
        webView.loadUrl(url)
    }

    fun reload(webView: WebView) {
        webView.reload()
    }

    /** No handler of this app's bridge starts an activity for a result, so none waits here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
