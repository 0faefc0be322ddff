package alternativa.tanks.battle.weapons.components

import alternativa.tanks.entity.IEntityComponent

/**
 * The weapon's readiness for the HUD bar and the user title: 0 empty or reloading, 1 ready.
 */
interface WeaponStatus : IEntityComponent {
    val weaponStatus: Float
}
