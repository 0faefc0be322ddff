/*
 * A component that exposes hit counts and limits for static objects and for targets.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.entity.IEntityComponent

interface HitCounter : IEntityComponent {
    val staticHitCount: Int
    val targetHitCount: Int

    val staticHitLimit: Int
    val targetHitLimit: Int
}
