/*
 * One listener class serves two buttons, chosen by widgetType. The widget must have the type that
 * its branch casts it to.
 */
package app.photo

import android.view.View
import app.guide.GuideDialog
import com.telreno.h5_url.activity.WebActivity

/**
 * 0: the web screen's back icon goes back in the page history, or closes the screen.
 * 1: the guide dialog's yes button hides the dialog and leaves the guide pages to browse.
 */
class WebViewClickListener(val widget: Any, val widgetType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any value other than 0 takes the dialog branch. A widget of the wrong type throws
        // ClassCastException.
        when (widgetType) {
            0 -> (widget as WebActivity).run {
                if (webView!!.canGoBack()) webView!!.goBack() else finish()
            }
            else -> (widget as GuideDialog).hide()
        }
    }
}
