package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.entity.IEntityComponent

/**
 * Keeps hit counts apart for static geometry and for targets, each with its own limit.
 */
interface HitCounter : IEntityComponent {
    fun getStaticHitCount(): Int
    fun getTargetHitCount(): Int

    fun getStaticHitLimit(): Int
    fun getTargetHitLimit(): Int
}
