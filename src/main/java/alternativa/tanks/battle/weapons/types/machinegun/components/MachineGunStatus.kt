/*
 * Reports a 0 to 1 weapon status worked out on each read from the start-fire and stop-fire
 * timestamps, not from per-tick state. The branch is chosen by which timestamp is later: stopping
 * after starting means recovering, otherwise firing.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.getTimer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

class MachineGunStatus : EntityComponent(), WeaponStatus {

    private var startTime = 0
    /**
     * Starting at 1, above startTime's 0, so before any fire the getter uses the recovery branch,
     * and with statusOnStop 0 it climbs to 1 over spinDownTime.
     */
    private var startStoppingTime = 1
    private var statusOnStop = 0.0f
    private var spinStateOnStop = 1.0f

    private lateinit var params: MachineGunCC

    // While firing, the status falls to zero over the temperature hitting time after spin-up;
    // after stopping, it recovers to full over the spin-down time scaled by the reached spin state.
    override val weaponStatus: Float
        get() = if (startStoppingTime > startTime) {
            // With statusOnStop 0.4, spinDownTime 1000 and spinStateOnStop 0.5, the divisor is
            // 500, so 250 ms after stopping the status is 0.4 + 0.6 * 0.5 = 0.7.
            val progress = statusOnStop + (1 - statusOnStop) * (getTimer() - startStoppingTime) / (params.spinDownTime * spinStateOnStop)
            progress.coerceAtMost(1f)
        } else {
            ((startTime + params.spinUpTime + params.temperatureHittingTime - getTimer()) / params.temperatureHittingTime.toFloat()).coerceAtMost(1f)
        }

    fun init(params: MachineGunCC) {
        this.params = params
    }

    override fun initComponent() {
        entity.on(StartFireMessage::class, 0, false) { startTime = world.physicsTime }
        entity.on(StopFireMessage::class, 0, false) {
            // Read before startStoppingTime changes, so the getter still takes the firing branch
            // and captures the level reached while firing.
            statusOnStop = weaponStatus
            startStoppingTime = world.physicsTime
            // Stopping 250 ms after starting with spinUpTime 500 gives 0.5, which halves the
            // recovery time.
            spinStateOnStop =
                ((startStoppingTime - startTime).toFloat() / params.spinUpTime).coerceAtMost(1f)
        }
    }
}
