/*
 * Tells whether a damage type is one of the listed chaos damage kinds.
 */
package alternativa.tanks.battle.weapons

import projects.tanks.multiplatform.battlefield.types.DamageType

fun DamageType.isChaos(): Boolean {
    // The value is compared by identity against eleven listed constants, and any other value
    // returns false.
    return this === DamageType.CHAOS_WASP_BOMB || this === DamageType.CHAOS_HOPPER || this === DamageType.CHAOS_CRUSADER_PROJECTILE_EXPLOSION || this === DamageType.CHAOS_HUNTER || this === DamageType.CHAOS_ARES_PROJECTILE_HIT || this === DamageType.CHAOS_ARES_PROJECTILE_EXPLOSION || this === DamageType.CHAOS_MAMMOTH || this === DamageType.CHAOS_GRENADE || this === DamageType.CHAOS_METEOR_STORM || this === DamageType.CHAOS_DEMOMAN_EXPLOSION || this === DamageType.CHAOS_BOMB_BONUS
}
