package j2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object a0_2 {
    /**
     * The dispatcher for blocking IO.
     */
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
