package alternativa.tanks.battle.weapons.raycastshell

import alternativa.physics.collision.IRayCollisionFilter
import alternativa.tanks.entity.IEntityComponent

/**
 * The shell component that tells which bodies a shell's rays may hit.
 */
interface RaycastShellCollisionFilter : IEntityComponent {
    val filter: IRayCollisionFilter
}
