/*
 * Keeps artillery control inputs in a bit mask, with up and down cancelling each other and
 * auto-rotation counting only while neither is held.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.EnhancedBitMask
import alternativa.tanks.toInt

class ArtilleryControlState(changeHandler: (() -> Unit)? = null) : EnhancedBitMask(0, changeHandler) {

    var up: Boolean by bitMask(0x02)
    var down: Boolean by bitMask(0x01)
    var autoRotate: Boolean by bitMask(0x04)

    /**
     * Gives 1 for up, -1 for down, and 0 when both or neither are set.
     */
    val direction get() = up.toInt() - down.toInt()
    val isAutoRotation: Boolean
        get() = autoRotate && !up && !down
}
