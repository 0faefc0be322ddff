/*
 * Callback that passes terrain collision shapes to a listener.
 */
package alternativa.tanks.models.battle.battlefield.event

import alternativa.physics.collision.CollisionShape

interface TerrainLoadListener {
    fun onTerrainLoaded(collisionShapes: List<CollisionShape>)
}
