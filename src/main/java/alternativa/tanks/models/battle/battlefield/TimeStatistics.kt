/*
 * Samples frame rate only in a window from 30 to 50 seconds after the last reset, on ticks before
 * physics. After every 10 counted frames it turns the elapsed time into an average frame time and
 * fps and updates the minimum and maximum. averageFPS divides total frames by the time since the
 * window opened. reset restarts the clock, seeds current and minimum fps at 100, and clears the
 * counters.
 */
package alternativa.tanks.models.battle.battlefield

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.utils.getTimer

class TimeStatistics : TickFunction {
    override val tickGroup = TickGroup.BEFORE_PHYSICS
    private var lastCalculationTimeInMs = 0
    private var accumulatedFrames = 0
    private var startTimeInMs = 0

    private var _averageTimeInMs = 0f
    private var _fps = 0f
    private var _minFPS = 0f
    private var _maxFPS = 0f
    private var _totalFrames = 0

    init {
        reset()
    }

    val totalTime: Int
        get() = lastCalculationTimeInMs - startTimeInMs
    val averageTimeInMs: Float
        get() = _averageTimeInMs
    val fps: Float
        get() = _fps
    val maxFPS: Float
        get() = _maxFPS
    val minFPS: Float
        get() = _minFPS
    val totalFrames: Int
        get() = _totalFrames
    val averageFPS: Float
        get() = 1000f / (lastCalculationTimeInMs - startTimeInMs - DELAY) * _totalFrames

    fun reset() {
        accumulatedFrames = 0
        _averageTimeInMs = 0f
        // Seeding the minimum at 100 means minFPS never reports above 100, and fps reads 100 until
        // the first average is computed.
        _fps = 100f
        _minFPS = 100f
        _maxFPS = 0f
        _totalFrames = 0
        startTimeInMs = getTimer()
        lastCalculationTimeInMs = startTimeInMs
    }

    private fun update() {
        val now = getTimer()
        // The first update in the window only records a baseline time and counts no frame.
        if (lastCalculationTimeInMs == startTimeInMs) {
            lastCalculationTimeInMs = now
            return
        }
        increaseFrameCounters()
        if (shoudCalculateAverageValues(now)) {
            calculateAverageValues(now)
            updateMinMaxFPSValues()
            lastCalculationTimeInMs = now
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (time - startTimeInMs > DELAY && time - startTimeInMs < DELAY + 20000) {
            update()
        }
    }

    private fun increaseFrameCounters() {
        ++_totalFrames
        ++accumulatedFrames
    }

    private fun shoudCalculateAverageValues(now: Int): Boolean {
        // Requiring time to have advanced keeps the elapsed interval positive before it is
        // divided.
        return accumulatedFrames >= FRAMES_TO_AVERAGE && now > lastCalculationTimeInMs
    }

    private fun calculateAverageValues(now: Int) {
        // Integer division happens before the conversion, so 10 frames in 165 ms give 16 ms and
        // 62.5 fps.
        _averageTimeInMs = ((now - lastCalculationTimeInMs) / accumulatedFrames).toFloat()
        _fps = 1000f / _averageTimeInMs
        accumulatedFrames = 0
    }

    private fun updateMinMaxFPSValues() {
        _minFPS = Math.min(_minFPS, _fps)
        _maxFPS = Math.max(_maxFPS, _fps)
    }

    companion object {
        private const val FRAMES_TO_AVERAGE = 10
        private const val DELAY = 30000
    }
}
