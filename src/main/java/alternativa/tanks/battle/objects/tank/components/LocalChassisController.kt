/*
 * Turns the player's analog move and turn axes into chassis control bits once per physics step. It
 * does this only while the tank is possessed: PossessedMessage registers it with the world as a
 * physics controller, and UnpossessedMessage removes it and clears the movement. In each step it
 * applies the dead zones and sets the direction bits in a scratch ChassisControlState. It then
 * copies those bits into the ChassisController's user control state. When the turn strength maps
 * to a new turn speed step, it asks the controller to re-apply the control at once.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.mapValue
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.objects.tank.ChassisControlState
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.input.GameAxis
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import kotlin.math.abs
import kotlin.math.sign

/**
 * While the player possesses the tank, turns the move and turn axes into the chassis control
 * before every physics step.
 */
class LocalChassisController : EntityComponent(), PhysicsController {

    private lateinit var chassisControlSettings: ChassisControlSettings
    private var reverseBackTurn = false
    private lateinit var chassisController: ChassisController
    private lateinit var chassis: TrackedChassis
    /**
     * Scratch state, reused every step. Only its bits leave this component.
     */
    private val state = ChassisControlState()

    fun init(chassisControlSettings: ChassisControlSettings, reverseBackTurn: Boolean) {
        this.chassisControlSettings = chassisControlSettings
        this.reverseBackTurn = reverseBackTurn
    }

    override fun initComponent() {
        chassisController = getComponent()
        chassis = getComponent()
        entity.on(PossessedMessage::class) { world.addPhysicsController(this, UPDATE_PRIORITY) }
        entity.on(UnpossessedMessage::class) {
            world.removePhysicsController(this)
            chassisController.userControlState.clearMovement()
        }
    }

    /**
     * Also unregisters on destroy, so the world does not keep calling a destroyed component.
     */
    override fun destroyComponent() {
        world.removePhysicsController(this)
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        val move = applyDeadZone(input.getAxisValue(GameAxis.MOVE_FORWARD), chassisControlSettings.yAxisDeadZone)
        // The axis reads turn-right, the control turn-left.
        val turn = -applyDeadZone(input.getAxisValue(GameAxis.TURN_RIGHT), chassisControlSettings.xAxisDeadZone)
        // Only the sign of each axis sets a bit. An axis inside its dead zone reads 0 and sets
        // neither bit of its pair.
        state.forward = move > 0
        state.back = move < 0
        state.left = turn > 0
        state.right = turn < 0
        state.reverseBackTurn = reverseBackTurn
        // The analog turn becomes a discrete step number, with its direction dropped. A released
        // turn axis gives 0, which leaves the chassis' last step unchanged.
        val turnSpeedNumber = abs(AnalogInput.gameValueToDiscrete(turn, AnalogInput.turnFractions))
        if (turnSpeedNumber != 0 && turnSpeedNumber != chassis.turnSpeedNumber) {
            chassis.turnSpeedNumber = turnSpeedNumber
            chassisController.applyControl()
        }
        // The bits go into the controller last, after any change to the turn speed step.
        chassisController.userControlState.bits = state.bits
    }

    /**
     * The result keeps the raw value's sign and maps its magnitude from the range deadZone..1 onto
     * 0..1. Because sign(0) is 0, a centred axis stays 0.
     */
    private fun applyDeadZone(rawAxisValue: Float, deadZone: Float): Float =
        sign(rawAxisValue) * mapValue(abs(rawAxisValue), deadZone, 1f, 0f, 1f)

    companion object {
        private const val UPDATE_PRIORITY = -2
    }
}
