/*
 * Turns the local player's input into control commands for a hover chassis. A PossessedMessage
 * maps the battle and chassis inputs and registers the controller for physics updates, and an
 * UnpossessedMessage undoes both. Before each physics step it reads the move and turn axes and may
 * rotate movement into the camera's frame. It then reduces them to discrete steps and writes them
 * into `state`. That state reaches the chassis only while no lock bits are set. The scratch
 * vectors live in the companion object, so every instance shares them.
 */
package alternativa.tanks.battle.objects.tank.chassis.hover_chassis

import alternativa.math.Vector3
import alternativa.math.clampAngleDelta
import alternativa.math.mapValue
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.objects.tank.components.ChassisLocker
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.hud.JoystickHudComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.input.GameAxis
import alternativa.tanks.input.unmap
import alternativa.tanks.input.mappings.BattleMappings
import alternativa.tanks.input.mappings.HoverTankMappings
import alternativa.tanks.input.mappings.Mappings
import alternativa.tanks.input.mappings.TrackedTankMappings
import alternativa.tanks.input.messages.TankInputMappingsUpdated
import alternativa.tanks.utils.LockMask
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import kotlin.math.abs
import kotlin.math.sign

class LocalHoverChassisController : EntityComponent(), PhysicsController, ChassisLocker {
    lateinit var chassis: HoverChassis
    var cameraAngleDelta = 0F

    lateinit var joystickHudComponent: JoystickHudComponent

    lateinit var tankPhysicsComponent: TankPhysicsComponent

    /**
     * Assigning any value, even the current one, rebuilds the chassis mappings:
     * TrackedTankMappings for keyboard mode, HoverTankMappings otherwise.
     */
    var isKeyboardControlMode: Boolean = false
        set(value) {
            field = value
            resetInput(value)
        }

    val state = HoverChassisControlState()

    var isMoveCameraRelative: Boolean = true

    val battleMappings = BattleMappings().create()

    var chassisMappings: Mappings = HoverTankMappings().create()

    private val body get() = tankPhysicsComponent.body

    /**
     * Locking clears the chassis's control. Unlocking copies in the state from the latest update,
     * so control resumes without waiting for the next frame.
     */
    val lockMask = LockMask { locked ->
        if (locked) {
            chassis.resetControl()
        } else {
            chassis.controlState.init(state)
        }
    }

    fun init(initMoveCameraRelative: Boolean) {
        // Re-applies the current control mode so that the input mappings are refreshed.
        isKeyboardControlMode = isKeyboardControlMode
        isMoveCameraRelative = initMoveCameraRelative
    }

    /**
     * The HoverChassis, TankPhysicsComponent and JoystickHudComponent must already be on the
     * entity, because later methods use these lateinit fields without checks.
     */
    override fun initComponent() {
        chassis = entity.getComponent(HoverChassis::class)
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        joystickHudComponent = entity.getComponent(JoystickHudComponent::class)
        entity.on(PossessedMessage::class) { m -> activate(m) }
        entity.on(UnpossessedMessage::class) { m -> deactivate(m) }
        entity.on(TankInputMappingsUpdated::class) { resetInput(isKeyboardControlMode) }
    }

    override fun destroyComponent() {
        world.removePhysicsController(this)
    }

    private fun resetInput(isKeyboardControlMode: Boolean) {
        val mappings = if (isKeyboardControlMode) {
            TrackedTankMappings().create()
        } else {
            HoverTankMappings().create()
        }
        // The mappings that `remap` returns are stored, so that later `activate` and `deactivate`
        // work on the set that is actually in effect.
        chassisMappings = world.inputManager.remap(chassisMappings, mappings)
    }

    private fun activate(@SuppressWarnings("UNUSED_PARAMETER") m: PossessedMessage) {
        world.inputManager.remap(battleMappings, battleMappings)
        world.inputManager.remap(chassisMappings, chassisMappings)
        world.addPhysicsController(this, -2)
    }

    private fun deactivate(@SuppressWarnings("UNUSED_PARAMETER") m: UnpossessedMessage) {
        world.removePhysicsController(this)
        world.inputManager.unmap(battleMappings)
        world.inputManager.unmap(chassisMappings)
        // Clears the scratch vectors and turn value so no stale input is left after control is
        // lost.
        initVariables()
    }

    /**
     * The order matters: first the scratch values are cleared, then raw input fills them, and only
     * then are they made discrete. The turn is negated before it goes into the state.
     */
    override fun runBeforePhysicsUpdate(dt: Float) {
        initVariables()
        initControls()
        val moveZ = AnalogInput.gameValueToDiscrete(localMoveControls.y, AnalogInput.moveFractions)
        val moveX = AnalogInput.gameValueToDiscrete(localMoveControls.x, AnalogInput.moveFractions)
        val turn = -AnalogInput.gameValueToDiscrete(localTurnControls, AnalogInput.turnFractions)

        state.init(moveZ, moveX, turn)
        if (lockMask.isNotLocked) {
            chassis.controlState.init(state)
        }
    }

    private fun initVariables() {
        body.baseMatrix.getAxis(1, bodyForward)
        localMoveAxis.init()
        localMoveControls.init()
        localTurnControls = 0.0F
        // The signed angle between the hull's forward axis and the camera's forward axis. Its unit
        // direction in `angleDeltaXY` rotates the stick input.
        cameraAngleDelta = clampAngleDelta(BattleUtils.getDirectionAngle(bodyForward), BattleUtils.getDirectionAngle(world.camera.forwardAxis))
        BattleUtils.fillDirectionVector(angleDeltaXY, cameraAngleDelta)
    }

    private fun initControls() {
        saveRawMoveAxis()
        localTurnControls = if (isKeyboardControlMode) input.getAxisValue(GameAxis.TURN_RIGHT)
        else getTurnFromCamera()

        if (isCameraBasedMovement()) {
            val localForwardAxis = localMoveAxis.y
            val localRightAxis = localMoveAxis.x
            // Rotates the stick vector by the camera-hull angle, so the stick reads relative to
            // the camera instead of the hull.
            val gridBasedMoveForward = -angleDeltaXY.x * localForwardAxis + angleDeltaXY.y * localRightAxis
            val gridBasedMoveLeft = angleDeltaXY.y * localForwardAxis + angleDeltaXY.x * localRightAxis
            localMoveControls.init(gridBasedMoveForward, gridBasedMoveLeft)
            // A second dead zone, from the camera settings, is applied after the rotation, on top
            // of the joystick dead zone already applied to the raw axes.
            localMoveControls.applyDeadZones(ChassisControlSettings.hoverTankCamera)
        } else {
            localMoveControls.init(localMoveAxis)
        }
    }

    /**
     * Camera-based only outside keyboard mode, and only when exactly one of the two flags is set.
     * For example, camera-relative movement with a rotating joystick gives hull-relative movement.
     */
    private fun isCameraBasedMovement() = !isKeyboardControlMode && (isMoveCameraRelative xor joystickHudComponent.rotateJoystick)

    private fun saveRawMoveAxis() {
        val forwardAxis = entity.input.getAxisValue(GameAxis.MOVE_FORWARD)
        val rightAxis = entity.input.getAxisValue(GameAxis.MOVE_RIGHT)
        // x holds the right axis and y the forward axis.
        localMoveAxis.init(rightAxis, forwardAxis, 0.0F).applyDeadZones(ChassisControlSettings.hoverTankJoystick)
    }

    private fun Vector3.applyDeadZones(chassisControlSettings: ChassisControlSettings) {
        x = x.applyDeadZone(chassisControlSettings.xAxisDeadZone)
        y = y.applyDeadZone(chassisControlSettings.yAxisDeadZone)
    }

    private fun Float.applyDeadZone(deadZone: Float): Float {
        // Rescales the magnitude from the range deadZone..1 to 0..1 and keeps the sign, so inputs
        // inside the dead zone give no movement.
        return sign * mapValue(abs(this), deadZone, 1F, 0F, 1F)
    }

    /**
     * Example: angular speed 2 and deceleration 8 give a brake angle of 4/8 = 0.5. A delta of 0.3
     * returns 0, so the hull stops driving its turn, while 0.7 returns ±1 toward the camera. Below
     * one degree the rotation speed is also truncated.
     */
    private fun getTurnFromCamera(): Float {
        val rotateAngle = abs(cameraAngleDelta)
        if (rotateAngle < ROTATE_STOP_THRESHOLD_ANGLE) {
            chassis.truncateRotationSpeed()
        } else if (rotateAngle > getTurnBrakeAngle()) {
            return sign(cameraAngleDelta)
        }
        return 0.0F
    }

    private fun getTurnBrakeAngle(): Float {
        val turnDeceleration = chassis.turnDeceleration
        val angularSpeed = body.state.angularVelocity.z
        // With zero deceleration the brake angle is 0, which avoids dividing by zero, and any
        // delta above the stop threshold turns at full rate.
        return if (turnDeceleration == 0.0F) 0.0F else kotlin.math.abs(angularSpeed * angularSpeed / turnDeceleration)
    }

    override fun lock(bits: Int) = lockMask.lock(bits)
    override fun unlock(bits: Int) = lockMask.unlock(bits)

    companion object {
        // One degree in radians, about 0.01745.
        const val ROTATE_STOP_THRESHOLD_ANGLE = 1.0 * kotlin.math.PI / 180

        // These companion fields are overwritten at the start of every update, so they hold
        // meaningful values only within a single `runBeforePhysicsUpdate` call.
        @JvmField
        var localTurnControls = 0.0f
        @JvmField
        val bodyForward = Vector3()
        @JvmField
        val angleDeltaXY = Vector3()
        @JvmField
        val localMoveAxis = Vector3()
        @JvmField
        val localMoveControls = Vector3()
    }
}
