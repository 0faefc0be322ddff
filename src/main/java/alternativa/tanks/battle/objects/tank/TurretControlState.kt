/*
 * Holds turret control inputs as bits of a mask, passing the optional callback to the base mask as
 * its change handler.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.EnhancedBitMask
import alternativa.tanks.toInt

class TurretControlState(changeCallback: (() -> Unit)? = null) : EnhancedBitMask(changeHandler = changeCallback) {

    var left by bitMask(1)
    var right by bitMask(2)
    var autoRotate by bitMask(4)

    /**
     * Left alone gives 1 and right alone gives -1. Both or neither give 0.
     */
    val rotationDirection get() = left.toInt() - right.toInt()

    val isAutoRotation get() = autoRotate && !left && !right
}
