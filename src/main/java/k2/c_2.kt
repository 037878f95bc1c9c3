package k2

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * A dispatcher that posts each task to a Handler.
 */
typealias d_2 = HandlerDispatcher

/**
 * The dispatcher of [handler]; with [invokeImmediately], tasks already on its looper run at once.
 */
fun c_2(handler: Handler, name: String?, invokeImmediately: Boolean): d_2 =
    handler.asCoroutineDispatcher(name).let { if (invokeImmediately) it.immediate else it }
