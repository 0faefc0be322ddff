/*
 * Casts five rays forward from a tank's body on each query and reports an obstacle when any of
 * them hits. The rays are built once in the tank's local frame in initComponent. Before each
 * raycast they are transformed by the interpolated body matrix into a shared world ray. The
 * companion's worldRay, point and rayHit are scratch objects shared by every instance, so each
 * cast overwrites the previous one's data.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.TankConst
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.RayCollisionFilter

class ObstacleDetector : EntityComponent() {

    companion object {
        private const val RAY_DEVIATION = 0.22f
        private val worldRay = Ray(Vector3(), Vector3())
        private val point = Vector3()

        private val rayHit = RayHit()
    }

    lateinit var tankPhysics: TankPhysicsComponent

    private lateinit var localRays: List<Ray>
    private lateinit var collisionFilter: RayCollisionFilter

    override fun initComponent() {
        tankPhysics = this.entity.getComponent(TankPhysicsComponent::class)
        val body = tankPhysics.tankBody.body
        collisionFilter = RayCollisionFilter(body)
        localRays = createRays()
    }

    /**
     * Origins sit at the centre and at plus and minus half the body's x size, and all rays point
     * along local +y. The outer two are also skewed outward by RAY_DEVIATION in x. For a body with
     * x size 4, the origins are at x = 0, 2 and -2.
     */
    private fun createRays(): List<Ray> {
        val tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        val halfSize = tankBody.bodySize.clone().scale(0.5f)
        return listOf(
                Ray(Vector3(0.0f, 0.0f, 0.0f), Vector3(0.0f, 1.0f, 0.0f)), // Центр
                Ray(Vector3(halfSize.x, 0.0f, 0.0f), Vector3(0.0f, 1.0f, 0.0f)), // Право
                Ray(Vector3(-halfSize.x, 0.0f, 0.0f), Vector3(0.0f, 1.0f, 0.0f)), // Лево
                Ray(Vector3(halfSize.x, 0.0f, 0.0f), Vector3(RAY_DEVIATION, 1.0f, 0.0f)), // Право, с отклонением
                Ray(Vector3(-halfSize.x, 0.0f, 0.0f), Vector3(-RAY_DEVIATION, 1.0f, 0.0f))) // Лево, с отклонением
    }

    /**
     * any stops at the first ray that reports a hit, taken in list order: centre, right, left,
     * then the skewed pair.
     */
    fun detectObstacles(distance: Float): Boolean {
        return localRays.any { rayIntersectsWithObstacle(it, distance) }
    }

    private fun rayIntersectsWithObstacle(localRay: Ray, distance: Float): Boolean {
        localRay.transformLocalToWorld(tankPhysics.interpolatedMatrix, worldRay)
        val collisionDetector = world.collisionDetector
        // 16 is the collision group mask used for the raycast
        val raycast = collisionDetector.raycast(worldRay.origin, worldRay.direction, distance, 16, rayHit, collisionFilter)
        rayHit.clear()
        return raycast && rayHit.normal.z < TankConst.MAX_SLOPE_ANGLE_COS
    }

    private fun drawCollision(rayOrigin: Vector3, hitPosition: Vector3) {
        world.debugDraw.line(rayOrigin, hitPosition, 0xFFFF0000.toInt())
    }

    private inner class RaysDebug : TickFunction {
        override val tickGroup = TickGroup.EFFECTS

        override fun tick(time: Int, deltaMillis: Int) {
            localRays.forEach {
                it.transformLocalToWorld(tankPhysics.interpolatedMatrix, worldRay)
                drawRay(worldRay, 300.0f)
            }
        }

        /**
         * The end point is the origin plus direction times length, with no normalising. So the
         * skewed direction (0.22, 1, 0) at length 300 ends 66 to the side and 300 forward.
         */
        private fun drawRay(ray: Ray, length: Float) {
            point.init(ray.origin)
            val direction = ray.direction
            point.x += direction.x * length
            point.y += direction.y * length
            point.z += direction.z * length
            world.debugDraw.line(ray.origin, point, 0xFF00FFFF.toInt())
        }
    }
}
