package alternativa.tanks.models.weapons.targeting.processor

import alternativa.math.Vector3
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.physics.TanksCollisionDetector

/**
 * Implements direction processing logic for targeting.
 */
abstract class AbstractDirectionProcessor
/**
 * Constructs direction processor.
 * @param maxDistance maximum distance in which the ray is casted while targeting
 * @param collisionDetector collision detector instance for raycast API
 * @param shotFromMuzzle indicates whether shot position should be calculated as muzzle position
 * @param raycastDebugger optional debugger for the raycasts
 */
(private var maxDistance: Float, private val collisionDetector: TanksCollisionDetector,
 private var shotFromMuzzle: Boolean = false, private val raycastDebugger: RaycastDebugger? = null) : TargetingDirectionProcessor {


    abstract val filter: IRayCollisionFilter

    /**
     * Casts ray in [direction].
     *
     * @param gunParams parameters of the gun
     * @param direction target direction
     * @param result the structue to store raycast hit results
     * @return `true` if raycast hit something; `false`otherwise
     */
    protected fun raycast(gunParams: GlobalGunParams, direction: Vector3, result: RayHit): Boolean {
        val rayOrigin: Vector3
        val gunDirection = gunParams.direction
        val muzzlePosition = gunParams.muzzlePosition
        val barrelOrigin = gunParams.barrelOrigin
        // The muzzle is used as the origin only when shotFromMuzzle is set and the requested
        // direction differs from the gun's own direction. Otherwise the ray starts at the barrel
        // origin.
        if (shotFromMuzzle && !directionsAreEqual(gunDirection, direction)) {
            rayOrigin = muzzlePosition
        } else {
            rayOrigin = barrelOrigin
        }
        val filter = filter
        val hit = collisionDetector.raycast(rayOrigin, direction, maxDistance, 8,
                result, filter)
        // On a miss the debugger receives null instead of result.
        if (raycastDebugger != null) {
            raycastDebugger.debugRaycast(rayOrigin, direction, maxDistance, if (hit) result else null)
        }
        return hit
    }

    /**
     * Checks whether the two directions are equal.
     *
     * @param direction1 direction vector
     * @param direction2 direction vector
     * @return `true ` if the two directions are equal; `false` otherwise
     */
    private fun directionsAreEqual(direction1: Vector3, direction2: Vector3): Boolean {
        var cosA = direction1.x * direction2.x
        cosA += direction1.y * direction2.y
        cosA += direction1.z * direction2.z
        // Dot product equals the cosine only when both vectors are unit length. A limit of 0.9999
        // means the directions differ by less than about 0.81 degrees (acos 0.9999 ≈ 0.0141 rad).
        return cosA > COS_ALMOST_ZERO_ANGLE
    }

    companion object {

        /**
         * Value of cosine of almost zero angle. If cosine of the angle is more than this value then we assume that the angle is zero.
         */
        private val COS_ALMOST_ZERO_ANGLE = 0.9999
    }

}
