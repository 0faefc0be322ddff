/*
 * Packs the chassis driving and turning inputs into one bit mask, and opposing keys cancel in the
 * derived directions.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.EnhancedBitMask
import alternativa.tanks.toInt

class ChassisControlState(changeCallback: (() -> Unit)? = null) : EnhancedBitMask(0, changeCallback) {

    var forward: Boolean by bitMask(0x01)
    var back: Boolean by bitMask(0x02)
    var left: Boolean by bitMask(0x04)
    var right: Boolean by bitMask(0x08)

    var reverseBackTurn: Boolean by bitMask(0x10)
    
    val movementDirection: Int
        get() = forward.toInt() - back.toInt()

    /**
     * Positive means left: left alone gives 1, and left plus right gives 0.
     */
    val turnDirection: Int
        get() = left.toInt() - right.toInt()

    fun clearMovement() {
        // Drops the four movement bits but keeps reverseBackTurn (0x10) if it was set.
        bits = if (reverseBackTurn) 0x10 else 0
    }
}
