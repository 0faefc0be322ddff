/*
 * Produces a color offset that rises in a straight line from 0 to maxOffset over flashDuration and
 * then falls back to 0 over fadeDuration. init() starts the pulse from the shared timer. Each
 * getColorOffset call moves the SHOW, FADE and DONE phases forward, so the phases change only when
 * it is polled.
 */
package alternativa.tanks.display

import alternativa.utils.timer

class Flash(private val maxOffset: Int, private val flashDuration: Int, private val fadeDuration: Int) {
    private var state: Int = 0
    private var startTime: Int = 0

    val isActive: Boolean
        get() = state != DONE

    init {
        state = DONE
    }

    fun init() {
        startTime = timer
        state = SHOW
    }

    fun getColorOffset(currentTimeMs: Int): Int {
        var offset = 0
        if (state == SHOW) {
            if (currentTimeMs < startTime + flashDuration) {
                // With the default flash, a call 50 ms after the start gives 255*50/100 = 127.
                offset = maxOffset * (currentTimeMs - startTime) / flashDuration
            } else {
                offset = maxOffset
                // Moves startTime to the end of the fade so FADE can count down against it. With
                // the default, a flash started at 0 fades until 400.
                startTime = startTime + flashDuration + fadeDuration
                state = FADE
            }
        } else if (state == FADE) {
            if (currentTimeMs < startTime) {
                offset = maxOffset * (startTime - currentTimeMs) / fadeDuration
            } else {
                state = DONE
            }
        }
        return offset
    }

    companion object {
        private val SHOW = 1
        private val FADE = 2
        private val DONE = 3

        val default: Flash
            get() = Flash(255, 100, 300)
    }
}
