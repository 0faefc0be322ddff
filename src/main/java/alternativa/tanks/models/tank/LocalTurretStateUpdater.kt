/*
 * Watches the local tank's turret on each tick before physics and reports its state through a
 * callback only when the turret has moved noticeably since the last report. Battle add and remove
 * messages register and unregister the tick, and a full state correction message forces an
 * immediate report. Each report snapshots the turret into one reused command object, and the next
 * change test compares against that snapshot. init must supply the callback before the first
 * report, and initComponent must run before the tank enters battle.
 */
package alternativa.tanks.models.tank

import alternativa.math.clampAngleDelta
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.Turret
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ResetTankInactivity
import alternativa.tanks.entity.EntityComponent

import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretControlType
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand

import kotlin.math.abs

class LocalTurretStateUpdater : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.BEFORE_PHYSICS
    /**
     * Set only by init; a report made before init throws, because the property is lateinit.
     */
    private lateinit var callback: Callback
    /**
     * A single instance that every snapshot overwrites and that is handed to the callback, so a
     * receiver that keeps it sees later changes.
     */
    private val lastSentState = TurretStateCommand()
    private var msSinceLastUpdate: Int = 0
    private lateinit var tankComponent: TankComponent
    private lateinit var turret: Turret

    fun init(callback: Callback) {
        this.callback = callback
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        turret = entity.getComponent(Turret::class)
        entity.on(AddToBattleMessage::class, ::addToBattle)
        entity.on(RemoveFromBattleMessage::class, ::removeFromBattle)
        entity.on(FullStateCorrectionMessage::class) { sendUpdate() }
    }

    private fun addToBattle(m: AddToBattleMessage) {
        msSinceLastUpdate = 0
        // Snapshot on entry so the first tick compares against the turret as it is now rather than
        // a default state, and no report goes out until the turret actually moves.
        saveTurretState()
        world.addTickFunction(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeTickFunction(this)
    }

    private fun saveTurretState() {
        lastSentState.controlType = turret.realControlType
        lastSentState.controlInput = turret.realControlInput
        lastSentState.direction = turret.direction
        lastSentState.rotationSpeedNumber = turret.realSpeedNumber.toByte()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Only a change beyond the tolerances in turretStateChanged leads to a report; smaller
        // jitter sends nothing.
        if (turretStateChanged()) {
            entity.send(ResetTankInactivity)
            sendUpdate()
        } else {
            msSinceLastUpdate += deltaMillis
        }
    }

    private fun sendUpdate() {
        msSinceLastUpdate = 0
        saveTurretState()
        // The time sent is the world's physics time, not the time argument of tick.
        callback.update(world.physicsTime, tankComponent.incarnationId, lastSentState)
    }

    // True when the turret has moved far enough from the last sent state to need a new update.
    private fun turretStateChanged(): Boolean {
        val controlType = lastSentState.controlType
        if (controlType != turret.realControlType) {
            return true
        }
        // In direction-rotation mode the control input and the speed number are compared exactly,
        // so any difference counts. In other modes the input is compared as an angle with a
        // tolerance of PI/36, which is 5 degrees.
        if (controlType == TurretControlType.ROTATION_DIRECTION) {
            if (lastSentState.controlInput != turret.realControlInput) {
                return true
            }
            if (lastSentState.rotationSpeedNumber != turret.realSpeedNumber.toByte()) {
                return true
            }
        } else {
            if (abs(clampAngleDelta(turret.realControlInput, lastSentState.controlInput)) > MAX_TARGET_DIRECTION_DELTA) {
                return true
            }
        }
        // Separately from the control checks, the actual turret direction must move more than PI/6
        // (about 0.524 rad) to force a report. For example, a last sent direction of 0 and a
        // current direction of 0.6 rad returns true, while 0.5 rad does not.
        return abs(clampAngleDelta(turret.direction, lastSentState.direction)) > MAX_DIRECTION_DELTA
    }

    interface Callback {
        fun update(time: Int, incarnation: Short, state: TurretStateCommand)
    }

    companion object {
        const val MAX_DIRECTION_DELTA: Float = (Math.PI / 6).toFloat()
        const val MAX_TARGET_DIRECTION_DELTA: Float = (Math.PI / 36).toFloat()
    }
}
