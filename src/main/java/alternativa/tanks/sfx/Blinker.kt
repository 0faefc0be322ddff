/*
 * Drives a float back and forth between a minimum and a maximum, reversing direction each time a
 * switch time passes, so it can be used as a blinking brightness or alpha. initFromMaxValue must
 * be called first: it sets the value, interval, speed and first switch time that updateValue then
 * advances each frame. The interval can shrink by a fixed step at every switch until it reaches
 * the minimum interval, so the blinking speeds up.
 */
package alternativa.tanks.sfx

class Blinker {

    /**
     * Only mutable bound; setMinValue keeps it at or below maxValue.
     */
    private var minValue: Float
    private val maxValue: Float
    private val initialIntervalMs: Int
    private val minIntervalMs: Int

    private val intervalDecrementMs: Int
    private val speedCoeff: Float

    private var currInterval = 0
    private var speed = 0.0f
    /**
     * Absolute time in ms at which the direction next reverses.
     */
    private var switchTime = 0
    private var value = 0.0f

    constructor(minValue: Float, maxValue: Float, initialIntervalMs: Int, minIntervalMs: Int = initialIntervalMs, intervalDecrementMs: Int = 0, speedCoeff: Float = 1.0f) {
        this.minValue = minValue
        this.maxValue = maxValue
        this.initialIntervalMs = initialIntervalMs
        this.minIntervalMs = minIntervalMs
        this.intervalDecrementMs = intervalDecrementMs
        this.speedCoeff = speedCoeff

        require(minValue <= maxValue) { "Min value must be less than max value" }
        require(initialIntervalMs > 0) { "Wrong initial interval" }
        require(minIntervalMs <= initialIntervalMs) { "Wrong min interval" }
        require(intervalDecrementMs >= 0) { "Wrong interval decrement" }
        require(speedCoeff > 0) { "Wrong speed coefficient" }
    }

    fun initFromMaxValue(currentTimeMs: Int) {
        value = maxValue
        currInterval = initialIntervalMs
        // Starts at the top, so the first sweep goes downwards.
        speed = -getSpeed()
        switchTime = currentTimeMs + currInterval
    }

    fun setMinValue(value: Float) {
        // The current speed is not recomputed here; the new range affects speed only from the next
        // switch.
        minValue = value.coerceAtMost(maxValue)
    }

    fun updateValue(currentTimeMs: Int, deltaTimeMs: Int): Float {
        // The step can overshoot, so the value is clamped to the range below; it then rests at the
        // bound until the switch. Example: speedCoeff 10, range 0.2 to 1.0, interval 300 gives
        // about 0.0267 per ms, so one sweep takes 30 ms.
        value += speed * deltaTimeMs
        if (value > maxValue)
            value = maxValue
        else if (value < minValue)
            value = minValue

        if (currentTimeMs >= switchTime) {
            // Example: 300 with decrement 30 goes 270, 240, … 30, then 0 is clamped up to 20; with
            // decrement 0 the interval never changes.
            if (currInterval > minIntervalMs) {
                currInterval -= intervalDecrementMs
                if (currInterval < minIntervalMs)
                    currInterval = minIntervalMs
            }

            switchTime = currentTimeMs + currInterval
            speed = if (speed < 0) getSpeed() else -getSpeed()
        }

        return value
    }

    private fun getSpeed(): Float {
        // Per-ms rate; currInterval is always at least minIntervalMs here.
        return (speedCoeff * (maxValue - minValue) / currInterval)
    }
}
