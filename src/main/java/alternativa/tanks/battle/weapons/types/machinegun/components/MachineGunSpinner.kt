/*
 * Keeps a barrel spin value between 0 and 1 that rises toward 1 while firing and falls toward 0
 * otherwise, stepping it on fixed-time-step ticks, and slows the turret's turning as spin rises.
 * The tick function is registered only while the weapon is enabled; start and stop fire messages
 * just flip a flag that the next tick reads. init must run before the first tick, because tick
 * uses the lateinit turret controller.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

class MachineGunSpinner : EntityComponent(), TickFunction {

    private lateinit var turretController: TurretController
    private var spinUpSpeed = 0f
    private var spinDownSpeed = 0f
    private var weaponTurnDecelerationCoeff = 0f
    private var fireStarted = false
    var spinState: Float = 0f
        private set

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    fun init(machineGunCC: MachineGunCC) {
        turretController = entity.getComponent(TurretController::class)
        // Rates are per millisecond: a spinUpTime of 500 gives 0.002 per ms, so continuous firing
        // reaches full spin after 500 ms of ticks.
        spinUpSpeed = 1.0f / machineGunCC.spinUpTime
        spinDownSpeed = 1.0f / machineGunCC.spinDownTime
        weaponTurnDecelerationCoeff = machineGunCC.weaponTurnDecelerationCoeff
        spinState = machineGunCC.state
    }

    override fun initComponent() {
        entity.on(WeaponEnabledMessage::class, 0, false) { world.addTickFunction(this) }
        entity.on(WeaponDisabledMessage::class, 0, false) {
            // Disabling drops spin to zero at once, so re-enabling always starts spin-up from
            // standstill.
            spinState = 0f
            fireStarted = false
            world.removeTickFunction(this)
        }
        entity.on(StartFireMessage::class, 0, false) { fireStarted = true }
        entity.on(StopFireMessage::class, 0, false) { fireStarted = false }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        spinState = if (fireStarted) (spinState + deltaMillis * spinUpSpeed).coerceAtMost(1.0f) else (spinState - deltaMillis * spinDownSpeed).coerceAtLeast(
            0.0f
        )
        // The faster the barrel spins, the slower the turret turns
        val coefficient = 1.0f - spinState * (1.0f - weaponTurnDecelerationCoeff)
        // With spinState 0.5 and a deceleration coeff of 0.4 this is 1 - 0.5 * 0.6 = 0.7; at full
        // spin it equals the coeff and at zero spin it is 1.
        turretController.primarySpeedProfile.setClientCoefficient(coefficient)
    }
}
