/*
 * Packs up to three booleans into an int bit mask and unpacks masks into BooleanFlags records,
 * with bit i matching flag i.
 */
package alternativa.engine3d

/**
 * Calls block with false, then with true.
 */
inline fun forEachBoolean(block: (Boolean) -> Unit) {
    for (i in 0..1) {
        block(i != 0)
    }
}

fun bitMask(bit0: Boolean) = bit0 toBit 0

fun bitMask(bit0: Boolean, bit1: Boolean) = (bit0 toBit 0) or (bit1 toBit 1)

fun bitMask(bit0: Boolean, bit1: Boolean, bit2: Boolean) = (bit0 toBit 0) or (bit1 toBit 1) or (bit2 toBit 2)

fun bitsToFlags1(bitMask: Int)
        = BooleanFlags1(bitMask and 1 == 1)

fun bitsToFlags2(bitMask: Int)
        = BooleanFlags2(bitMask and 1 == 1, bitMask and 2 == 2)

/**
 * For mask 5 (binary 101), this gives true, false, true.
 */
fun bitsToFlags3(bitMask: Int)
        = BooleanFlags3(bitMask and 1 == 1, bitMask and 2 == 2, bitMask and 4 == 4)

infix fun Boolean.toBit(position: Int): Int = if (this) 1 shl position else 0
