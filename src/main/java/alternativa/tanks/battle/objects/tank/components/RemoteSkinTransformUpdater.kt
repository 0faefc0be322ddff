/*
 * Places the hull and turret skins of a remote tank after tank physics on each tick. It keeps its
 * own position and orientation. Each tick moves them forward by the body's previous-state
 * velocities, then pulls them part of the way toward the physics interpolated pose. After a frame
 * gap of 2000 ms or more, it jumps straight to the interpolated pose. The turret and turret skin
 * are optional components.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.entity.EntityComponent

class RemoteSkinTransformUpdater : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_TANKS

    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var hullSkin: HullSkinComponent
    /**
     * May be null. Without a turret the skin gets direction 0, and without a turret skin only the
     * hull is updated.
     */
    private var turret: TurretComponent? = null
    private var turretSkin: CommonTurretSkinComponent? = null

    /**
     * Kept between ticks and seeded from the body state on addToBattle, so the first tick does not
     * blend from the origin.
     */
    private val smoothedPosition = Vector3()
    private val smoothedOrientation = Quaternion()

    override fun initComponent() {
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        hullSkin = entity.getComponent(HullSkinComponent::class)
        turret = entity.getComponentOrNull(TurretComponent::class)
        turretSkin = entity.getComponentOrNull(CommonTurretSkinComponent::class)

        entity.apply {
            on(AddToBattleMessage::class, this@RemoteSkinTransformUpdater::addToBattle)
            on(RemoveFromBattleMessage::class) { world.removeTickFunction(this@RemoteSkinTransformUpdater) }
        }
    }

    private fun addToBattle(m: AddToBattleMessage) {
        val state = tankPhysics.tankBody.body.state
        smoothedPosition.init(state.position)
        smoothedOrientation.init(state.orientation)
        world.addTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (deltaMillis >= BIG_DELAY_MS) {
            smoothedPosition.init(tankPhysics.interpolatedPosition)
            smoothedOrientation.init(tankPhysics.interpolatedOrientation)
        } else {
            // Milliseconds to seconds, for example 16 ms gives 0.016 s.
            val dt = deltaMillis.toFloat() / 1000f
            val prevState = tankPhysics.tankBody.body.prevState
            val velocity = prevState.velocity
            val targetPosition = tankPhysics.interpolatedPosition
            smoothedPosition.x = smoothValue(smoothedPosition.x, velocity.x, dt, targetPosition.x, SMOOTHING_COEFF)
            smoothedPosition.y = smoothValue(smoothedPosition.y, velocity.y, dt, targetPosition.y, SMOOTHING_COEFF)
            smoothedPosition.z = smoothValue(smoothedPosition.z, velocity.z, dt, targetPosition.z, SMOOTHING_COEFF)
            // Orientation follows the same pattern as position: it is rotated by the angular
            // velocity over dt, then slerped toward the interpolated orientation by the same
            // coefficient.
            smoothedOrientation.rotate(prevState.angularVelocity, dt)
            smoothedOrientation.slerp(smoothedOrientation, tankPhysics.interpolatedOrientation, SMOOTHING_COEFF)
        }
        hullSkin.updateTransform(smoothedPosition, smoothedOrientation)
        turretSkin?.updateTurretTransform(
            smoothedPosition,
            smoothedOrientation,
            turret?.interpolatedTurretDirection ?: 0f
        )
    }

    /**
     * Moves currentValue forward by changeSpeed over dt, then closes a fraction of the gap to
     * targetValue. For example, current 10, speed 5 and dt 0.1 give 10.5, and a target of 12 gives
     * about 10.5 + 1.5 × 0.3 = 10.95.
     */
    private fun smoothValue(
        currentValue: Float,
        changeSpeed: Float,
        dt: Float,
        targetValue: Float,
        smoothingCoeff: Float
    ): Float {
        val tempVal = currentValue + changeSpeed * dt
        return tempVal + (targetValue - tempVal) * smoothingCoeff
    }

    companion object {
        private const val SMOOTHING_COEFF = 0.30000216f
        private const val BIG_DELAY_MS = 2000f
    }
}
