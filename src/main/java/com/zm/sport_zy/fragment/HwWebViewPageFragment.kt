/*
 * Hosts a routed WebView page with a progress bar and an error panel that replaces the page when
 * loading fails. All setup runs once in onFragmentFirstVisible: it registers observers, attaches
 * the bridge and an error-reporting WebViewClient, loads url, applies the no_bar flag and wires
 * clicks. Load errors go through showErrorView, which hides the WebView. refreshWebView hides the
 * panel and reloads. ProgressChromeClient shows the WebView again only when a load reaches 100
 * with the panel gone. Back presses on matching pages are passed to the page's clickBack handler.
 */
package com.zm.sport_zy.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.oa.b
import com.mediamain.android.qa.a_2
import com.mediamain.android.rd.h
import com.ys.module.mine.helper.BridgeRegisterHelper
import com.zm.common.BaseFragment
import com.zm.common.util.LogUtils
import com.zm.sport_zy.R
import kotlinx.android.synthetic.main.fragment_task_hw_back.*
import livedata.WxBindStateLiveData

@Route(path = "/sport_zy/backpage")
class HwWebViewPageFragment : BaseFragment(){


    /**
     * ARouter injects this from the route arguments of the same name; it stays empty unless
     * supplied.
     */
    @Autowired
    @JvmField
    var url: String = ""

    /**
     * 初始化点击事件
     */
    private fun initClicks() {
        clNetError.setOnClickListener {
            b.a.a(
                "user_action",
                listOf("null", "off_network_page_click", "null", "null")
            )
            //点击刷新网络，判断是否有网，有则刷新webview.
            if (h.F()) {
                refreshWebView()
            } else {
                toast(R.string.tip_net_error)
            }
        }

        ivBack.setOnClickListener {
            LogUtils.tag("ivBack").d("ivBack onclick")
            router.back()
        }
    }


    private fun initWebView() {
        // When the fragment has no context, it returns early and the WebView is left unconfigured.
        if (context == null){
            return
        }
        // Passing ProgressChromeClient through the bridge is what lets load progress drive
        // progressView.
        BridgeRegisterHelper.registerBridge(this, webview, ProgressChromeClient())
        val webSettings = webview.settings
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden rather than set; refreshWebView makes it visible again
            // before the next load.
            if (newProgress == 100) {
                progressView?.isVisible = false
            } else {
                progressView?.setProgress(newProgress)
            }
            // The WebView reappears only after a complete load with the error panel hidden, so a
            // page hidden by showErrorView stays hidden until refreshWebView clears the panel.
            if (webview != null && webview.isGone && clNetError.isGone && newProgress == 100) {
                webview.isVisible = true
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * 当页面加载出错时会走到这里，无网络错误提示页的唯一入口
     */
    private fun showErrorView() {
        //上报无网络页面展示
        b.a.a(
            "user_action",
            listOf("null", "off_network_page_show", "null", "null")
        )
        clNetError.isVisible = true
        webview.isVisible = false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is also forwarded to the bridge helper.
        BridgeRegisterHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_hw_back, container, false)
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press; the page replies via clickBack, and only "0"
        // leaves, while any other reply keeps the page. Other URLs return false for default
        // handling.
        if (webview.url?.startsWith("https://h5.example") == true) {
            webview.callHandler("clickBack", null
            ) { data ->
                if (data == "0") {
                    router.back()
                }
            }
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webview.destroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Any emission reloads the page and clears the error panel.
        a_2.a.a(this, Observer<Boolean> {
            refreshWebView()
        })

        WxBindStateLiveData.observe(this, Observer {
            // Errors appear only while resumed; an errorCode of 0 shows nothing.
            if (lifecycle.currentState == Lifecycle.State.RESUMED){
                if (it.errorCode != 0){
                    snackbar(rootView, it.errorMessage)
                }
            }
        })

        // These arguments carry both the load extras and the no_bar flag.
        val extras = arguments

        initWebView()
        // Both onReceivedError overloads go to showErrorView, so a failing subresource also swaps
        // in the error panel.
        BridgeRegisterHelper.setWebViewClient(webview, object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showErrorView()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showErrorView()
            }

        })

        LogUtils.tag("h5-urlTrack").i(url)
        BridgeRegisterHelper.loadUrl(webview, url, extras)


        if (extras != null){
            // no_bar defaults to false, so the app bar shows unless the caller sets it.
            if (extras.getBoolean("no_bar", false)){
                app_bar.isVisible = false
            }
        }
        initClicks()
    }


    /**
     * 刷新网络
     */
    fun refreshWebView(){
        // The WebView itself stays hidden here; ProgressChromeClient restores it once the reload
        // reaches 100.
        clNetError.isVisible = false
        progressView?.isVisible = true
        BridgeRegisterHelper.reload(webview)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the WebView follows the fragment's lifecycle.
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }
}
