/*
 * Holds a duration as float seconds and supports plus, minus, scaling and dividing by a Float,
 * with conversions to whole milliseconds.
 */
package alternativa.client.timeunits

@JvmInline
value class Seconds(val value: Float) {

    fun getAsMillis(): Milliseconds {
        // toLong truncates toward zero, so 1.2345 s becomes 1234 ms.
        return Milliseconds((1000 * value).toLong())
    }


    /**
     * Длительность в целочисленных мс.
     */
    fun getRawIntMillis(): Int {
        // Long.toInt keeps only the low 32 bits, so durations above 2147483647 ms (about 24.8
        // days) wrap around.
        return getAsMillis().value.toInt()
    }

    operator fun plus(other: Seconds): Seconds {
        return Seconds(other.value + this.value)
    }

    operator fun minus(other: Seconds): Seconds {
        return Seconds(this.value - other.value)
    }

    operator fun times(multiplier: Float): Seconds {
        return Seconds(this.value * multiplier)
    }

    operator fun div(divisor: Float): Seconds {
        return Seconds(this.value / divisor)
    }
}
