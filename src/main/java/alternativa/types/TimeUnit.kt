/*
 * Nested objects mirror java.util.concurrent.TimeUnit and delegate to it, so toSeconds truncates
 * and toMillis saturates at Long bounds on overflow.
 */
package alternativa.types

object TimeUnit {
    object MILLISECONDS {
        fun toSeconds(milliSeconds: Long): Long = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
    }

    object SECONDS {
        fun toMillis(second: Long): Long = java.util.concurrent.TimeUnit.SECONDS.toMillis(second)
    }

    object MINUTES {
        fun toMillis(minutes: Long): Long = java.util.concurrent.TimeUnit.MINUTES.toMillis(minutes)
    }
}
