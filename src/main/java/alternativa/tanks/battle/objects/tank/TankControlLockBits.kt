/*
 * Hands out one distinct bit per lock name and returns the same bit for a repeated name, so at
 * most 32 names fit in an Int.
 */
package alternativa.tanks.battle.objects.tank

object TankControlLockBits {
    private var lastUsedBit = -1
    private val masks: MutableMap<String, Int> = HashMap()

    fun getMask(name: String): Int {
        val mask = masks[name]
        if (mask != null) {
            return mask
        }
        // Once bit 31 is taken, the 33rd new name throws.
        if (lastUsedBit == 31) {
            throw RuntimeException("No more free bits")
        }
        ++lastUsedBit
        val newMask = (1 shl lastUsedBit)
        masks[name] = newMask
        return newMask
    }

    /**
     * Registered during object initialization, before any outside call, so DISABLED always gets
     * bit 0 (mask 1).
     */
    val DISABLED = getMask("DISABLED")
}
