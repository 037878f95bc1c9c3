/*
 * Takes a long press on the web view and checks what was hit. For an image with an address it
 * starts the save on the main thread and returns before the save ends.
 */
package app.photo

import android.view.View
import android.webkit.WebView
import com.telreno.h5_url.activity.WebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 长按网页中的图片时保存该图片；其他长按不处理
 */
class WebLongClickListener(private val activity: WebActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val result = (view as WebView).hitTestResult
        // Returning false leaves non-image presses, and images without an address, to the view's
        // default long-press handling.
        if (result.type != WebView.HitTestResult.IMAGE_TYPE) return false
        val imageUrl = result.extra ?: return false
        // Each press gets its own scope, and true is returned at once, before the save finishes.
        CoroutineScope(Dispatchers.Main).launch {
            SavePhotoCoroutine(activity, imageUrl).savePhoto()
        }
        return true
    }
}
