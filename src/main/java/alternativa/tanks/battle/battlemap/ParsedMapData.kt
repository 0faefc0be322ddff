/*
 * Bundles a map's collision shapes, bounding box and static geometry; as a plain class it compares
 * by reference.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.containers.StaticTankMapGeometry
import alternativa.math.AABB
import alternativa.physics.collision.CollisionShape

class ParsedMapData(
    val collisionShapes: List<CollisionShape>,
    val mapBounds: AABB,
    val mapGeometry: StaticTankMapGeometry
)
