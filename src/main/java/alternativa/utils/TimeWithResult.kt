/*
 * Pairs a block's result with its elapsed time in nanoseconds.
 */
package alternativa.utils

data class TimeWithResult<T>(val nanos: Long, val result: T)
