/*
 * Holds a fixed lookup from garage resistance properties to the drawables used as protection
 * icons.
 */
package tanks.client.html5.mobile.lobby.components.garage

import projects.tanks.multiplatform.commons.types.ItemGarageProperty.*

import tanks.client.html5.mobile.lobby.components.R

object ProtectionIcons {
    /**
     * Fifteen entries, one per listed resistance. SHOTGUN_RESISTANCE uses the hammer drawable and
     * MACHINE_GUN_RESISTANCE uses the vulcan drawable. A property not listed here gives null from
     * get().
     */
    val garagePropertyToIconRes = mapOf(
        ARTILLERY_RESISTANCE to R.drawable.artillery_resistance,
        SMOKY_RESISTANCE to R.drawable.smoky_resistance,
        FIREBIRD_RESISTANCE to R.drawable.firebird_resistance,
        TWINS_RESISTANCE to R.drawable.twins_resistance,
        RAILGUN_RESISTANCE to R.drawable.railgun_resistance,
        ISIS_RESISTANCE to R.drawable.isis_resistance,
        THUNDER_RESISTANCE to R.drawable.thunder_resistance,
        FREEZE_RESISTANCE to R.drawable.freeze_resistance,
        SHAFT_RESISTANCE to R.drawable.shaft_resistance,
        MINE_RESISTANCE to R.drawable.mine_resistance,
        SHOTGUN_RESISTANCE to R.drawable.hammer_resistance,
        MACHINE_GUN_RESISTANCE to R.drawable.vulcan_resistance,
        ROCKET_LAUNCHER_RESISTANCE to R.drawable.rocket_launcher_resistance,
        RICOCHET_RESISTANCE to R.drawable.ricochet_resistance,
        ALL_RESISTANCE to R.drawable.all_resistance
    )
}
