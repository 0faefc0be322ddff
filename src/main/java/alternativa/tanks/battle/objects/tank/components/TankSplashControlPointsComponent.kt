/*
 * Answers GetSplashPoint messages with the nearest of nine points on the tank body's rectangle at
 * z = 0, placed in world space. initComponent must run before any lookup. It fetches the physics
 * component, derives half the body size, registers the handler and fills the local points. Each
 * lookup rewrites the shared companion array using the physics component's interpolated matrix.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityComponent

class TankSplashControlPointsComponent : EntityComponent() {

    lateinit var halfSize: Vector3
    lateinit var tankPhysicsComponent: TankPhysicsComponent
    private val localPoints: Array<Vector3> = Array(NUMBER_OF_CONTROL_POINTS) { Vector3() }

    override fun initComponent() {
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        // Scaling a clone leaves bodySize as it was; e.g. a size of (4, 6, 2) gives a halfSize of
        // (2, 3, 1).
        halfSize = tankPhysicsComponent.tankBody.bodySize.clone().scale(0.5f)
        // Answers with the control point closest to the splash origin
        entity.on(GetSplashPoint::class, 0, false) { message ->
            message.controlPoint = getControlPoints()
                    .minByOrNull { it.distance(message.origin) }
        }
        // The centre, the four edge midpoints and the four corners, in body-local coordinates.
        localPoints[0].init(0f, 0f, 0f)
        localPoints[1].init(0f, halfSize.y, 0f)
        localPoints[2].init(0f, -halfSize.y, 0f)
        localPoints[3].init(halfSize.x, 0f, 0f)
        localPoints[4].init(-halfSize.x, 0f, 0f)
        localPoints[5].init(halfSize.x, halfSize.y, 0f)
        localPoints[6].init(halfSize.x, -halfSize.y, 0f)
        localPoints[7].init(-halfSize.x, halfSize.y, 0f)
        localPoints[8].init(-halfSize.x, -halfSize.y, 0f)
    }

    private fun getControlPoints(): Array<Vector3> {
        for (i in localPoints.indices) {
            val m = tankPhysicsComponent.interpolatedMatrix
            val p = localPoints[i]
            val g = controlPointsGlobal[i]
            // Affine transform: the upper 3x3 rotates the point, then the column m03, m13, m23
            // adds the translation.
            g.x = m.m00 * p.x + m.m01 * p.y + m.m02 * p.z + m.m03
            g.y = m.m10 * p.x + m.m11 * p.y + m.m12 * p.z + m.m13
            g.z = m.m20 * p.x + m.m21 * p.y + m.m22 * p.z + m.m23
        }
        return controlPointsGlobal
    }

    /**
     * controlPointsGlobal is shared by every instance. Each call overwrites it, so the returned
     * array is only valid until the next call.
     */
    companion object {
        const val NUMBER_OF_CONTROL_POINTS = 9

        @JvmField
        val controlPointsGlobal: Array<Vector3> = Array(NUMBER_OF_CONTROL_POINTS) {
            Vector3()
        }
    }
}
