/*
 * Handles a view click according to widgetType, and casts widget to the class that type expects.
 * Type 0 opens WebActivity from MainActivity. Type 1 reloads the web page when a network is
 * available. Any other value hides the guide dialog and finishes the activity that owns it.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import app.guide.GuideDialog
import com.telreno.h5_url.MainActivity
import com.telreno.h5_url.activity.WebActivity

/**
 * 控件点击事件监听器
 */
class ClickListener(val widget: Any, val widgetType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // If widgetType does not match the real class of widget, the cast throws
        // ClassCastException.
        when (widgetType) {
            0 -> {
                (widget as MainActivity).run {
                    startActivity(Intent(this, WebActivity::class.java))
                }
            }
            1 -> {
                (widget as WebActivity).run {
                    // A missing activity, no active network or an unknown availability all count
                    // as offline.
                    val networkState = activity?.let {
                        (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable
                    } ?: false
                    // When offline it only logs; when online it reloads the current URL, and does
                    // nothing if the WebView has no URL yet.
                    if (!networkState) Log.d(tag, "initListener: 请检查网络连接")
                    else webView!!.url?.let { webView!!.loadUrl(it) }
                }
            }
            else -> {
                (widget as GuideDialog).run {
                    hide()
                    ownerActivity.finish()
                }
            }
        }
    }
}
