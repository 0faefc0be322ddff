/*
 * Measures frame time from the device uptime clock; each update gives the seconds since the
 * previous update, or since construction on the first call.
 */
package alternativa.engine3d.core

import android.os.SystemClock

class Time {
    var deltaSeconds: Float = 0.0f
        private set
    var seconds: Float = 0.0f
        private set

    private var start: Long = SystemClock.uptimeMillis()
    private var millis: Long = start

    fun update() {
        val uptimeMillis: Long = SystemClock.uptimeMillis()
        val deltaMillis: Long = uptimeMillis - millis
        millis = uptimeMillis
        deltaSeconds = deltaMillis / 1000.0f
        seconds = millis / 1000.0f
    }
}
