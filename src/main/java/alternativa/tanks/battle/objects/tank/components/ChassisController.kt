package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.ChassisControlState
import alternativa.tanks.battle.objects.tank.chassis.message.ChassisControlHasChanged
import alternativa.tanks.battle.objects.tank.messages.ChassisControlMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.utils.LockMask

/**
 * Passes the control the player, a bot or the server gives the tank on to its tracked chassis,
 * unless a lock bit is set; a locked chassis gets no control.
 */
class ChassisController : EntityComponent() {

    val userControlState = ChassisControlState { applyControl() }

    private val lockMask = LockMask { applyControl() }

    private lateinit var chassis: TrackedChassis

    override fun initComponent() {
        chassis = getComponent()
        // The server's control for a remote tank.
        entity.on(ChassisControlMessage::class) {
            chassis.turnSpeedNumber = it.turnSpeedNumber
            userControlState.bits = it.control
            applyControl()
        }
    }

    fun lock(bits: Int) {
        lockMask.lock(bits)
    }

    fun unlock(bits: Int) {
        lockMask.unlock(bits)
    }

    /**
     * Sets the chassis control from the user control state and the chassis' turn speed step.
     */
    fun applyControl() {
        if (!::chassis.isInitialized) return
        if (lockMask.isLocked) {
            chassis.resetControl()
        } else {
            chassis.controlState.init(
                userControlState.movementDirection * AnalogInput.maxMoveSpeedNumber,
                userControlState.turnDirection * chassis.turnSpeedNumber,
                userControlState.reverseBackTurn
            )
        }
        entity.send(ChassisControlHasChanged)
    }
}
