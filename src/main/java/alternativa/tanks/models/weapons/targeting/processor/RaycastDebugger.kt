package alternativa.tanks.models.weapons.targeting.processor

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit

/**
 * Optional observer of the targeting rays (to draw them); hit is null for a miss.
 */
interface RaycastDebugger {
    fun debugRaycast(origin: Vector3, direction: Vector3, maxDistance: Float, hit: RayHit?)
}
