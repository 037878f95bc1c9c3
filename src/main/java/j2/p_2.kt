package j2

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatcher base.
 */
typealias p_2 = CoroutineDispatcher
