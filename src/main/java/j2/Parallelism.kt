/*
 * Throws IllegalArgumentException naming the value, for example for 0. Values of 1 and above pass.
 */
package j2

/**
 * Checks that a parallelism level is 1 or more.
 */
fun checkParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
