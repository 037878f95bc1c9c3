/*
 * Called with each new page address. The title is always refreshed, and the back icon's visibility
 * depends only on the address.
 */
package app.photo

import android.view.View
import com.telreno.h5_url.activity.WebActivity

/**
 * 页面地址变化时更新标题栏：显示页面标题，离开首页时才显示返回图标
 */
class UrlChangeHandler(private val activity: WebActivity) : (String) -> Unit {
    override fun invoke(url: String) {
        activity.titleView!!.text = activity.webView!!.title
        // Trailing slashes are dropped on both sides, so "x/" and "x" both count as the home
        // address.
        val atHome = url.trimEnd('/') == activity.homeUrl.trimEnd('/')
        activity.backImage!!.visibility = if (atHome) View.GONE else View.VISIBLE
    }
}
