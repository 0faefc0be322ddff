/*
 * Converts the possessing player's move and turn axes into discrete speeds for a tracked chassis
 * on every physics step. Gaining possession remaps the battle and chassis input mappings and
 * registers the component as a physics controller. Losing possession removes the controller and
 * unmaps both sets. Before each physics update, both axes pass through a dead zone and are
 * quantized into the local state. That state is copied to the chassis control state only while the
 * lock mask reports no lock.
 */
package alternativa.tanks.battle.objects.tank.chassis.tracked_chassis

import alternativa.math.mapValue
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.objects.tank.chassis.message.SetReverseBackTurn
import alternativa.tanks.battle.objects.tank.components.ChassisLocker
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.input.GameAxis
import alternativa.tanks.input.unmap
import alternativa.tanks.input.mappings.BattleMappings
import alternativa.tanks.input.mappings.Mappings
import alternativa.tanks.input.mappings.TrackedTankMappings
import alternativa.tanks.input.messages.TankInputMappingsUpdated
import alternativa.tanks.utils.LockMask
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import kotlin.math.abs
import kotlin.math.sign

class LocalTrackedChassisController : EntityComponent(), PhysicsController, ChassisLocker {
    lateinit var chassis: TrackedChassis
    lateinit var chassisControlSettings: ChassisControlSettings

    /**
     * Holds the latest quantized input and the reverse-back-turn flag. It is refreshed every tick,
     * even while locked, so it always reflects current input.
     */
    @JvmField
    val state: TrackedChassisControlState = TrackedChassisControlState()

    /**
     * The callback clears the chassis control when passed true. Otherwise it copies the local
     * state back, so input held during a lock takes effect at once.
     */
    @JvmField
    val lockMask = LockMask { booleanValue ->
        if (booleanValue) {
            chassis.resetControl()
        } else {
            chassis.controlState.init(state)
        }
    }

    @JvmField
    val battleMappings: Mappings = BattleMappings().create()

    @JvmField
    var chassisMappings: Mappings = TrackedTankMappings().create()

    /**
     * This must run before the first physics update, because the lateinit settings are read there
     * for the dead zones.
     */
    fun init(chassisControlSettings: ChassisControlSettings, reverseBackTurn: Boolean) {
        this.chassisControlSettings = chassisControlSettings
        state.reverseBackTurn = reverseBackTurn
    }

    override fun initComponent() {
        chassis = entity.getComponent(TrackedChassis::class)

        entity.on(PossessedMessage::class, 0, false) { message -> activate(message) }
        entity.on(UnpossessedMessage::class, 0, false) { message -> deactivate(message) }
        entity.on(SetReverseBackTurn::class, 0, false) { message ->
            state.reverseBackTurn = message.reverse
        }
        entity.on(TankInputMappingsUpdated::class, 0, false) { resetInput() }
    }

    override fun destroyComponent() {
        world.removePhysicsController(this)
    }

    private fun resetInput() {
        val tankMappings = TrackedTankMappings().create()
        // Keeps whatever mapping set remap returns, so the later unmap in deactivate acts on the
        // current set.
        chassisMappings = world.inputManager.remap(chassisMappings, tankMappings)
    }

    private fun activate(message: PossessedMessage) {
        world.inputManager.remap(battleMappings, battleMappings)
        world.inputManager.remap(chassisMappings, chassisMappings)
        world.addPhysicsController(this, UPDATE_PRIORITY)
    }

    private fun deactivate(message: UnpossessedMessage) {
        world.removePhysicsController(this)
        world.inputManager.unmap(battleMappings)
        world.inputManager.unmap(chassisMappings)
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        // The move axis is read as is, so a fractional move value is kept.
        val rawMoveInput = entity.input.getAxisValue(GameAxis.MOVE_FORWARD)
        val moveInput = applyDeadZone(rawMoveInput, chassisControlSettings.yAxisDeadZone)

        // The sign is flipped because the axis is read as turn-right, while the state stores a
        // turn-left speed.
        val rawTurnInput = -entity.input.getAxisValue(GameAxis.TURN_RIGHT)
        val turnInput = applyDeadZone(rawTurnInput, chassisControlSettings.xAxisDeadZone)

        val moveDiscreteSpeed = AnalogInput.gameValueToDiscrete(moveInput, AnalogInput.moveFractions)
        val turnDiscreteSpeed = AnalogInput.gameValueToDiscrete(turnInput, AnalogInput.turnFractions)

        // The local state is updated before the lock check, so unlocking restores the latest input
        // rather than stale input.
        state.init(moveDiscreteSpeed, turnDiscreteSpeed)
        if (lockMask.isNotLocked()) {
            chassis.controlState.init(state)
        }
    }

    /**
     * Maps only the magnitude from the deadZone..1 range onto 0..1, then restores the sign, so
     * both directions are treated alike. Because sign(0) is 0, zero input always stays zero.
     */
    private fun applyDeadZone(rawAxisValue: Float, deadZone: Float): Float {
        val absAxisValue = abs(rawAxisValue)
        val mappedAbsAxisValue = mapValue(absAxisValue, deadZone, 1f, 0f, 1f)
        return sign(rawAxisValue) * mappedAbsAxisValue
    }

    override fun lock(bits: Int) {
        lockMask.lock(bits)
    }

    override fun unlock(bits: Int) {
        lockMask.unlock(bits)
    }

    companion object {
        private const val UPDATE_PRIORITY = -2
    }
}
