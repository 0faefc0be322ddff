/*
 * Keeps lock bits in one int, and counts as locked while any bit is set. The callback fires only
 * on transitions between unlocked and locked, not for every bit change. The initial constructor
 * mask fires nothing.
 */
package alternativa.tanks.utils

class LockMask(
    private var mask: Int = 0,
    private val callback: ((isLocked: Boolean) -> Unit)? = null
) {

    val isLocked get() = mask != 0
    val isNotLocked get() = mask == 0
    val value get() = mask

    fun lock(bits: Int) {
        val wasLocked = isLocked
        mask = mask or bits
        if (!wasLocked && isLocked) {
            callback?.invoke(true)
        }
    }

    fun unlock(bits: Int) {
        val wasLocked = isLocked
        mask = mask and bits.inv()
        if (wasLocked && !isLocked) {
            callback?.invoke(false)
        }
    }

    fun change(bits: Int, lock: Boolean) {
        if (lock) lock(bits) else unlock(bits)
    }

    fun clear() {
        // -1 has every bit set, so unlocking it clears the whole mask.
        unlock(-1)
    }

    /**
     * True only when every bit in bits is set; contains(0) is always true.
     */
    operator fun contains(bits: Int) = mask and bits == bits
}
