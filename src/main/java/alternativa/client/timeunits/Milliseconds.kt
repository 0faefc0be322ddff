/*
 * Wraps a whole count of milliseconds. Seconds are turned into milliseconds before adding, so
 * fractions of a millisecond are dropped.
 */
package alternativa.client.timeunits

@JvmInline
value class Milliseconds(val value: Long) {

    fun getAsSeconds(): Seconds {
        return Seconds(value * 0.001f)
    }


    operator fun plus(other: Milliseconds): Milliseconds {
        return Milliseconds(this.value + other.value)
    }


    operator fun plus(other: Seconds): Milliseconds {
        return this + other.getAsMillis()
    }
}
