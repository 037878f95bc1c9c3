/*
 * Calls the page's setStatusBarHeight with the height fixed at construction, and does nothing
 * while there is no web view.
 */
package app.photo

import com.telreno.h5_url.activity.WebActivity

/**
 * 把状态栏高度交给页面的 JavaScript
 */
class JsRespondRunnable(private val activity: WebActivity, private val barHeight: Int) : Runnable {
    override fun run() {
        activity.webView?.evaluateJavascript("javascript:setStatusBarHeight($barHeight)", null)
    }
}
