/*
 * Holds span types for text. UrlClickSpan starts an ACTION_VIEW intent for its address and leaves
 * it to the system to pick the app.
 */
package app.span

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

object LinkSpans {
    /**
     * 点击后在浏览器中打开链接
     */
    class UrlClickSpan(private val context: Context, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
