package alternativa.tanks.models.weapons.targeting.processor

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.models.weapon.GlobalGunParams

/**
 * Casts the shot along one direction and returns what it hits, nearest first.
 */
interface TargetingDirectionProcessor {
    fun process(gunParams: GlobalGunParams, direction: Vector3): List<RayHit>
}
