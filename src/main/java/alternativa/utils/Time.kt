/*
 * timer gives milliseconds of uptime since this file's first use, as an Int.
 * measureNanosWithResult times a block in nanoseconds and keeps its result.
 */
package alternativa.utils

import android.os.SystemClock

private val startApplicationTime = SystemClock.uptimeMillis()

val timer: Int
    /**
     * uptimeMillis leaves out deep sleep, and the Int wraps after about 24.8 days.
     */
    @JvmName("timerValue") get() = (SystemClock.uptimeMillis() - startApplicationTime).toInt()

fun getTimer(): Int = timer

inline fun <T> measureNanosWithResult(block: () -> T): TimeWithResult<T> {
    val start = SystemClock.elapsedRealtimeNanos()
    val result = block()
    val delta = SystemClock.elapsedRealtimeNanos() - start
    return TimeWithResult(delta, result)
}
