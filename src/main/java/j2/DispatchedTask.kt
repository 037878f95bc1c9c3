package j2

/**
 * A task that a dispatcher queues and runs.
 */
abstract class DispatchedTask<T> : Runnable
