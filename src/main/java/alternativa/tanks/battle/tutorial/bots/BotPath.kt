/*
 * Holds a navigation path for a bot tank and hands out its points one at a time. The path comes
 * from the game mode's pathfinder and is stored in navigation space, and each point is converted
 * back to tank space when it is read. currentPointIndex advances once the tank comes within
 * NAV_POINT_RADIUS of the current point, and it stops at the last point.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.EntityComponent
import platform.ai.navigation.Pathfinder

class BotPath : EntityComponent() {

    private lateinit var pathfinder: Pathfinder
    private lateinit var tankBody: Body
    private var path: List<Vector3> = emptyList()
    private var currentPointIndex = 0

    override fun initComponent() {
        pathfinder = world.getGameModeEntity().getComponent(NavigationData::class).pathfinder
        tankBody = entity[TankBodyComponent::class].body
    }

    fun calculatePath(targetPoint: Vector3) {
        tankBody.state.position.toAISpace(v1)
        targetPoint.toAISpace(v2)

        path = pathfinder.calculatePath(v1, v2)
        currentPointIndex = 0
    }

    fun getCurrentNavPoint(point: Vector3) {
        // Advances by at most one point per call, and an empty path makes the index lookup fail.
        if (pointReached() && currentPointIndex < path.size - 1) {
            ++currentPointIndex
        }
        path[currentPointIndex].toTanksSpace(point)
    }

    fun getDebugPath(): List<Vector3> {
        return path.map {
            val v = Vector3()
            it.toTanksSpace(v)
            return@map v
        }
    }

    private fun pointReached(): Boolean {
        path[currentPointIndex].toTanksSpace(v1)
        return v1.distance(tankBody.state.position) < NAV_POINT_RADIUS
    }

    // Swaps the Y and Z axes and scales down from tank space into navigation space
    private fun Vector3.toAISpace(result: Vector3) {
        // Example: (100, 200, 300) becomes (1, 3, -2), and toTanksSpace turns that back into (100,
        // 200, 300).
        result.init(x, z, -y).scale(0.01f)
    }

    // Inverse of toAISpace
    private fun Vector3.toTanksSpace(result: Vector3) {
        result.init(x, -z, y).scale(100f)
    }
    
    companion object {
        private const val NAV_POINT_RADIUS = 500f

        /**
         * These scratch vectors are shared by every BotPath instance, and both calculatePath and
         * pointReached overwrite v1.
         */
        private val v1 = Vector3()
        private val v2 = Vector3()
    }
}
