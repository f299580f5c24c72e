/*
 * Opens the web page route over the run screen and checks its web view. The URL comes from route
 * extras, the progress bar hides at 100, and a load error shows an error panel whose click reloads
 * only when online. A back press asks the page's clickBack function before leaving.
 */
package com.zm.sport_zy.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.qz.xryd.MainActivity
import com.qz.xryd.R
import com.qz.xryd.startApp
import com.zm.common.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * Pushes through the run screen's Router, so the page is added over it with a back-stack entry
     * as in the app.
     */
    private fun openPage(url: String): MainActivity {
        val activity = startApp()
        (activity.supportFragmentManager.fragments.single() as BaseFragment).router
            .push("/sport_zy/backpage", bundleOf("url" to url))
        // The commit is asynchronous; idling runs it so the page's views exist.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.web() = shadowOf(findViewById<WebView>(R.id.webview))

    private fun MainActivity.idleBack() {
        onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun routeOpensPageAndLoadsUrl() {
        val activity = openPage("https://page.example/task")
        val page = activity.supportFragmentManager.fragments.last() as HwWebViewPageFragment
        assertEquals("https://page.example/task", page.url)
        assertEquals("https://page.example/task", activity.web().lastLoadedUrl)

        val progress = activity.findViewById<View>(R.id.progressView)
        assertEquals(View.VISIBLE, progress.visibility)
        // Robolectric loads nothing, so the chrome client is called by hand; progress 100 must
        // hide the bar.
        activity.web().webChromeClient.onProgressChanged(activity.findViewById(R.id.webview), 100)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun loadErrorReloadsWhenOnlineAndToastsWhenOffline() {
        val activity = openPage("https://page.example/task")
        val webView = activity.findViewById<WebView>(R.id.webview)
        val netError = activity.findViewById<View>(R.id.clNetError)
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; it should swap the web view for the error panel.
        activity.web().webViewClient.onReceivedError(webView, -2, "offline", webView.url)
        assertEquals(View.VISIBLE, netError.visibility)
        assertEquals(View.GONE, webView.visibility)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // With no active network, the click must only toast and must not reload.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        netError.performClick()
        assertEquals(activity.getString(R.string.tip_net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.web().reloadInvocations)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        netError.performClick()
        assertEquals(View.GONE, netError.visibility)
        assertEquals(1, activity.web().reloadInvocations)
    }

    @Test
    fun backOnH5PageGoesBackOnlyWhenPageAnswersZero() {
        val activity = openPage("https://h5.example/task")
        activity.idleBack()
        // The back press is passed to the page's clickBack function with null data, evaluated as
        // JavaScript.
        assertEquals("clickBack(null)", activity.web().lastEvaluatedJavascript)
        // The page's answer arrives as a JSON string; "1" keeps the page open.
        activity.web().lastEvaluatedJavascriptCallback.onReceiveValue("\"1\"")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.last() is HwWebViewPageFragment)

        // "0" lets the page pop back to the run screen.
        activity.web().lastEvaluatedJavascriptCallback.onReceiveValue("\"0\"")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is ZyRunFragment)
    }

    @Test
    fun backBeforeAnyPageIsCommittedLeavesThePage() {
        val activity = openPage("https://h5.example/task")
        // With no committed page URL, back must leave at once without asking the page.
        ReflectionHelpers.setField(activity.web(), "originalUrl", null)
        activity.idleBack()
        assertTrue(activity.supportFragmentManager.fragments.single() is ZyRunFragment)
    }
}
