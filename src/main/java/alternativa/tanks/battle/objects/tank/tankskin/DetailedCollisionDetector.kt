/*
 * Answers a nearest-hit ray query against the world's static geometry and against each registered
 * tank geometry. Geometries register and unregister themselves, and duplicates are rejected.
 * raycast first queries the world, then lets each geometry that passes the caller's filter test
 * only up to the nearest distance found so far. The caller's result therefore ends up describing
 * the single closest hit.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.NullCollisionShape
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class DetailedCollisionDetector : EntityComponent() {

    private val geometries = mutableListOf<DetailedCollisionGeometry>()

    /**
     * Reused scratch objects, so a query allocates nothing; raycastResult is filled by a geometry
     * and copied into the caller's result only when that geometry reports a nearer hit.
     */
    private val rayHit = RayHit()
    private val raycastResult = RaycastResult()

    fun addGeometry(geometry: DetailedCollisionGeometry) {
        check(geometry !in geometries) { "Duplicate collision geometry" }
        geometries += geometry
    }

    fun removeGeometry(geometry: DetailedCollisionGeometry) {
        geometries -= geometry
    }

    fun raycast(rayOrigin: Vector3, rayDirection: Vector3, rayLength: Float, result: RaycastResult, filter: (entity: BattleEntity) -> Boolean): Boolean {
        var currentRayLength = rayLength

        // A static hit shortens the ray for every geometry test below and is recorded with a null
        // entity and NullCollisionShape.
        if (world.raycastStatic(rayOrigin, rayDirection, rayLength, 16, rayHit)) {
            currentRayLength = rayHit.t
            result.set(rayHit.position, rayHit.normal, rayHit.t, NullCollisionShape, null)
            // Resets the reused hit object so nothing carries over to the next query.
            rayHit.clear()
        }

        val size = geometries.size
        for (i in 0 until size) {
            val geometry = geometries[i]
            if (filter(geometry.entity)) {
                if (geometry.raycast(rayOrigin, rayDirection, currentRayLength, raycastResult)) {
                    currentRayLength = raycastResult.distance
                    result.set(raycastResult.point, raycastResult.normal, raycastResult.distance, raycastResult.collisionShape, geometry.entity)
                }
            }
        }

        // True only if some hit was nearer than the full length; e.g. length 100, wall at 40, tank
        // at 25 gives a result holding the tank at 25.
        return currentRayLength < rayLength
    }

    class RaycastResult {
        val point = Vector3()
        val normal = Vector3()
        var distance = 0f
        var entity: BattleEntity? = null
        var collisionShape: CollisionShape = NullCollisionShape

        fun set(point: Vector3, normal: Vector3, distance: Float, collisionShape: CollisionShape, entity: BattleEntity?) {
            this.point.init(point)
            this.normal.init(normal)
            this.distance = distance
            this.collisionShape = collisionShape
            this.entity = entity
        }

        /**
         * Only the entity and shape are reset; point, normal and distance keep their last values.
         */
        fun clear() {
            entity = null
            collisionShape = NullCollisionShape
        }
    }
}
