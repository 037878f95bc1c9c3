package j2

/**
 * A task that a dispatcher queues and runs.
 */
abstract class z_2<T> : Runnable
