package app.photo

import android.view.View
import com.telreno.h5_url.activity.WebActivity
import functions.Func1
import result.VoidResult

/**
 * 页面地址变化时更新标题栏：显示页面标题，离开首页时才显示返回图标
 */
class UrlChangeHandler(private val activity: WebActivity) : Func1<String, VoidResult> {
    override fun invoke(url: String): VoidResult {
        activity.titleView!!.text = activity.webView!!.title
        val atHome = url.trimEnd('/') == activity.homeUrl.trimEnd('/')
        activity.backImage!!.visibility = if (atHome) View.GONE else View.VISIBLE
        return VoidResult.INSTANCE
    }
}
