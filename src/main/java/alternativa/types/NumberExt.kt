/*
 * Pads 0 through 9 with a leading zero, so 7 becomes "07"; negatives print unchanged.
 */
package alternativa.types

fun Int.toStringWithLeadingZero(): String {
    return if (this in 0..9) "0$this" else toString()
}

fun Long.toStringWithLeadingZero(): String {
    return if (this in 0..9) "0$this" else toString()
}
