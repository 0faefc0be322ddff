/*
 * Fixed-size bit set packed into 32-bit ints: index shr 5 selects the word and index and 31 the
 * bit inside it.
 */
package alternativa.tanks.utils

class BitVector(length: Int) {

    // One 32-bit word per 32 bits, rounded up
    private val elements: Array<Int> = Array((length + 31) shr 5) { 0 }

    fun setBit(index: Int) {
        elements[index shr 5] = elements[index shr 5] or (1 shl (index and 31))
    }

    fun clearBit(index: Int) {
        elements[index shr 5] = elements[index shr 5] and (1 shl (index and 31)).inv()
    }

    /**
     * Returns 0 or 1; for example, index 37 reads bit 5 of word 1.
     */
    fun getBit(index: Int) = 1 and (elements[index shr 5] shr (index and 31))

    fun clear() {
        elements.fill(0)
    }
}
