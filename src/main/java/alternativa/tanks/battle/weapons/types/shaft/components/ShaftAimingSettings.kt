package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.math.asRadians
import tanks.client.android.ui.extension.dpi

object ShaftAimingSettings {
    /** Rotation in radians per pixel of drag: 20 degrees per inch of screen drag. */
    val xSensitivity = 20F.asRadians / dpi
    /**
     * Vertical drag uses the same 20 degrees per inch as horizontal.
     */
    val ySensitivity = 20F.asRadians / dpi
}
