package j2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

object t_2 {
    /**
     * Runs [block] in [context] and returns its result.
     */
    suspend fun <T> I(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /**
     * Checks that a parallelism level is 1 or more.
     */
    fun i(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
