/*
 * Pushes the tank's body away from splash explosions sent to its entity. The push happens only
 * within splash radius and when at least one of three points on the body has a clear line to the
 * blast. The force scales with the message's coefficient and the distance-based impact force and
 * is sent as an ApplyForceMessage. The companion's scratch vectors and ray hit are shared by every
 * instance.
 */
package alternativa.tanks.battle.tanks.components

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.SignalBinding
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.tanks.SplashExplosionMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody
import kotlin.math.sqrt

class SplashImpactApplier : EntityComponent() {

    companion object {
        private val vectorToTarget = Vector3(0f, 0f, 0f)
        private val position = Vector3(0f, 0f, 0f)
        private val vector = Vector3(0f, 0f, 0f)
        private val forceDirection = Vector3(0f, 0f, 0f)
        private val rayHit = RayHit()
    }

    private lateinit var tankBody: TankBody
    private lateinit var spashExplosionBinding: SignalBinding

    override fun initComponent() {
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        spashExplosionBinding = entity.on(SplashExplosionMessage::class, 0, false) {
            applyForce(it)
        }
        entity.on(ClientTankStateMessage::class, 0, false) {
            // Splash handling is switched off while the tank is SEMI_ACTIVE and back on for any
            // other state.
            spashExplosionBinding.active = it.state != ClientTankState.SEMI_ACTIVE
        }
    }

    private fun applyForce(e: SplashExplosionMessage) {
        val body = tankBody.body
        val splashParams = e.splashParams
        val explosionPosition = e.explosionPosition
        val position = body.state.position

        vectorToTarget.x = position.x - explosionPosition.x
        vectorToTarget.y = position.y - explosionPosition.y
        vectorToTarget.z = position.z - explosionPosition.z
        val distance = vectorToTarget.length()
        // Distance is measured from the body's centre. The line-of-sight check runs only once the
        // radius test passes.
        if (distance <= splashParams.getSplashRadius() && isTankOccluded(explosionPosition)) {
            forceDirection.init(vectorToTarget)
            val f = forceDirection.x * forceDirection.x + forceDirection.y * forceDirection.y + forceDirection.z * forceDirection.z
            // A blast exactly at the body's centre gives a zero vector, so the push falls back to
            // (1, 0, 0).
            if (f == 0f) {
                forceDirection.x = 1f
            } else {
                val invNorm = 1f / sqrt(f)
                forceDirection.x *= invNorm
                forceDirection.y *= invNorm
                forceDirection.z *= invNorm
            }
            // The force is applied at the body's position with magnitude impactCoeff times
            // getImpactForce(distance).
            entity.send(ApplyForceMessage.get(body.state.position, forceDirection, e.impactCoeff * splashParams.getImpactForce(distance)))
        }
    }

    private fun isTankOccluded(origin: Vector3): Boolean {
        val body = tankBody.body
        // Samples the centre and points 75% of the collision box's half-size along the body's
        // local y axis, on both sides.
        val yOffset = tankBody.tankCollisionBox.hs.y * 0.75f
        return isPointOccluded(origin, body, 0f) || isPointOccluded(origin, body, -yOffset) || isPointOccluded(origin, body, yOffset)
    }

    // True when no static geometry lies between the point and the explosion origin.
    private fun isPointOccluded(origin: Vector3, tankBody: Body, oy: Float): Boolean {
        position.init(0f, oy, 0f)
        // Turns the local offset into world space by applying the body's rotation and then adding
        // its position.
        position.transform(tankBody.baseMatrix)
        position.add(tankBody.state.position)
        vector.x = origin.x - position.x
        vector.y = origin.y - position.y
        vector.z = origin.z - position.z
        // The vector is not normalised, so this ray limit stops the ray 3 units short of the
        // blast: a length of 10 gives 0.7, which checks 7 units.
        val result = !world.collisionDetector.raycastStatic(position, vector, 1 - 3 / vector.length(), 16, rayHit)
        // The ray hit is shared static state, so it is cleared before the next cast.
        rayHit.clear()
        return result
    }
}
