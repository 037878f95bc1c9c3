package k2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object e_2 {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val dispatcher: HandlerDispatcher?

    init {
        // Null when no handler could be created for the main looper.
        dispatcher = runCatching {
            a(Looper.getMainLooper()).asCoroutineDispatcher(null)
        }.getOrNull()
    }

    /**
     * Creates an asynchronous [Handler] for the given looper through reflection,
     * falling back to a plain one when the hidden constructor is missing.
     */
    @VisibleForTesting
    @JvmStatic
    fun a(looper: Looper): Handler {
        // From API 28, the static createAsync is called with a null receiver.
        val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsyncMethod.invoke(null, looper)
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // The true flag makes the handler asynchronous, so its messages are not held back by
            // synchronization barriers.
            constructor.newInstance(looper, null, true)
        }
        return handler as Handler
    }
}
