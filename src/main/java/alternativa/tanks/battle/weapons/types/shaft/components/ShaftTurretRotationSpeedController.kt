/*
 * Lowers the turret's horizontal rotation speed as simulated aiming energy drains during Shaft
 * aiming. Start and stop messages set enabled, whose notifier calls start or stop. These add or
 * remove the tick and switch the turret controller between this component's speed profile and its
 * primary one. init must run before aiming begins, because start and tick use shaftCC and
 * speedProfile.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.SpeedProfile
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

class ShaftTurretRotationSpeedController : EntityComponent(), TickFunction {

    private lateinit var shaftCC: ShaftCC
    private lateinit var speedProfile: SpeedProfile
    /**
     * Physics time when aiming began. Each tick measures elapsed time from this value.
     */
    private var aimingStartTime: Int = 0
    private lateinit var turretController: TurretController
    /**
     * The notifier runs start when the value becomes true and stop when it becomes false.
     */
    private var enabled by changeNotifier(false) {
        if (it) {
            start()
        } else {
            stop()
        }
    }

    fun init(shaftCC: ShaftCC) {
        this.shaftCC = shaftCC
        this.speedProfile = SpeedProfile(
                shaftCC.horizontalTargetingSpeed,
                shaftCC.targetingAcceleration,
                SimpleValueSmoother(0.3f, 10.0f)
        )
    }

    override fun initComponent() {
        turretController = entity.getComponent(TurretController::class)
        entity.on(StartAimingMessage::class) {
            enabled = true
        }
        entity.on(StopAimingMessage::class) {
            enabled = false
        }
    }

    private fun start() {
        aimingStartTime = world.physicsTime
        world.addTickFunction(this)
        // The profile is reset so that speed state from a previous aiming session does not carry
        // over.
        speedProfile.reset()
        turretController.setSpeedProfile(speedProfile)
    }

    private fun stop() {
        world.removeTickFunction(this)
        turretController.setPrimarySpeedProfile()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Elapsed milliseconds plus the transition time, converted to seconds. Example: 500 ms
        // elapsed plus a 500 ms transition gives 1.0. A dischargeRate of 200 then spends 200
        // energy, which is a fraction of 0.2 when maxEnergy is 1000.
        val energyTimePoint = (time - aimingStartTime + shaftCC.targetingTransitionTime) / 1000f
        val energySpentFunction = shaftCC.dischargeRate * energyTimePoint
        val energySpent = energySpentFunction.coerceAtMost(shaftCC.maxEnergy)
        // The reduction scales the primary profile's multiplier rather than replacing it.
        val startMultiplier = turretController.primarySpeedProfile.maxSpeedMultiplier
        val speedDecreaseMultiplier = getMaxSpeedMultiplier(energySpent / shaftCC.maxEnergy)
        speedProfile.setClientCoefficient(startMultiplier * speedDecreaseMultiplier)
    }

    // 1 below T1, falls linearly to Kmin between T1 and T2, Kmin afterwards.
    private fun getMaxSpeedMultiplier(t: Float): Float {
        // Example: T1 0.2, T2 0.6, Kmin 0.4 and t 0.4 give 1 − 0.6 × 0.2 / 0.4 = 0.7. At t equal
        // to T2 the else branch returns Kmin, which the linear part also reaches there.
        val t1 = shaftCC.rotationCoeffT1
        if (t < t1) {
            return 1f
        }
        val t2 = shaftCC.rotationCoeffT2
        val minK = shaftCC.rotationCoeffKmin
        return if (t < t2) {
            1f - (1f - minK) * (t - t1) / (t2 - t1)
        } else {
            minK
        }
    }

    /**
     * Runs on the fixed time step, so time advances in even physics increments.
     */
    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP
}
