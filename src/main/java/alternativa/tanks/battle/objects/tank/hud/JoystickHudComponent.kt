/*
 * Shows an on-screen joystick for a tank entity: a background circle and a knob on the tank HUD,
 * plus a pointer input handler that drives the turn and move axes. A bit-flag lock mask controls
 * visibility and input together. Entity messages set or clear one bit each, and both elements show
 * and input is enabled only when the mask is unlocked. Layout is reapplied whenever JoystickParams
 * reports a change. While the entity is possessed, each tick moves the knob to the current axis
 * values; init must run before initComponent.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.TexturedHudElement
import alternativa.engine3d.objects.setSize
import alternativa.geom.Point
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.input.JoystickWithLayoutParams
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.DeviceAxis
import alternativa.tanks.input.GameAxis
import alternativa.tanks.input.JoystickDispatcher
import alternativa.tanks.services.hud.HudElementsParams
import alternativa.tanks.services.hud.params.JoystickParams
import alternativa.tanks.utils.LockMask

class JoystickHudComponent : EntityComponent(), TickFunction, HudElementsParams.LayoutListener {

    // Joystick is initially locked and should be unlocked when object will be added to battle and possessed by user.
    private val visibilityLocks = LockMask(3) { locked: Boolean ->
        joystickBackground.visible = !locked
        joystickKnob.visible = !locked
        if (locked) {
            inputHandler.disableInput()
        } else {
            inputHandler.enableInput()
        }
    }

    private lateinit var joystickBackground: TexturedHudElement
    private lateinit var joystickKnob: TexturedHudElement

    private lateinit var tankHud: TankHudComponent
    private lateinit var joystickParams: JoystickParams
    private lateinit var inputHandler: JoystickWithLayoutParams

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    /**
     * The flags are distinct powers of two, so each reason occupies its own bit of the mask.
     */
    private companion object {
        const val LOCK_UNPOSSESSED = 1
        const val LOCK_NOT_IN_BATTLE = 2
        const val LOCK_SHAFT = 4
        const val LOCK_HIDDEN = 8

        /**
         * Scratch point reused by every tick instead of allocating a new one; being in the
         * companion, it is shared by all instances.
         */
        private val knobOffset: Point = Point()
    }

    fun init(joystickParams: JoystickParams) {
        this.joystickParams = joystickParams
    }

    override fun initComponent() {
        // This has to come first, because both element builders read tankHud.textures and add
        // their element to tankHud.
        this.tankHud = entity.getComponent(TankHudComponent::class)
        createJoystickBackground()
        createJoystickKnob()
        createInputHandler()
        // Applies the mask's current state directly, so the elements match it before any message
        // arrives.
        joystickBackground.visible = visibilityLocks.isNotLocked
        joystickKnob.visible = visibilityLocks.isNotLocked

        // Ticking is tied to possession, so knob and activation-area updates run only while the
        // tank is possessed.
        entity.on(PossessedMessage::class, 0, false) {
            visibilityLocks.unlock(LOCK_UNPOSSESSED)
            world.addTickFunction(this)
        }

        entity.on(UnpossessedMessage::class, 0, false) {
            visibilityLocks.lock(LOCK_UNPOSSESSED)
            world.removeTickFunction(this)
        }

        entity.on(AddToBattleMessage::class, 0, false) { visibilityLocks.unlock(LOCK_NOT_IN_BATTLE) }

        entity.on(AimingActivationMessage::class, 0, false) { visibilityLocks.lock(LOCK_SHAFT) }

        entity.on(StopAimingMessage::class, 0, false) { visibilityLocks.unlock(LOCK_SHAFT) }

        entity.on(ShowJoystick::class, 0, false) { visibilityLocks.unlock(LOCK_HIDDEN) }

        entity.on(HideJoystick::class, 0, false) { visibilityLocks.lock(LOCK_HIDDEN) }

        joystickParams.subscribe(this)
        udpateLayout()
    }

    private fun createInputHandler() {
        val joystickControls = JoystickDispatcher(world.input, DeviceAxis.TURN_RIGHT, DeviceAxis.MOVE_FORWARD)
        inputHandler = JoystickWithLayoutParams(joystickControls, world.pointerInput, joystickParams, -1)
        inputHandler.watchParams()
    }

    private fun createJoystickBackground() {
        val manager = world.hudTexturesRegistry
        val textures = tankHud.textures
        val background = manager.get(textures.joystickBackground)
        joystickBackground = TexturedHudElement(background)
        tankHud.add(joystickBackground)
    }

    private fun createJoystickKnob() {
        val manager = world.hudTexturesRegistry
        val textures = tankHud.textures
        val background = manager.get(textures.joystickKnob)
        joystickKnob = TexturedHudElement(background)
        tankHud.add(joystickKnob)
    }

    /**
     * Releases the same texture keys that the create methods fetched, pairing each get with a
     * release.
     */
    override fun destroyComponent() {
        inputHandler.unwatchParams()
        joystickParams.unsubscribe(this)
        val manager = world.hudTexturesRegistry
        manager.release(tankHud.textures.joystickBackground)
        manager.release(tankHud.textures.joystickKnob)
    }

    /**
     * Centres a square of side 2·radius on the joystick position; with radius 50 at (200, 300),
     * the background spans 150..250 by 250..350. The knob is only sized here, because tick
     * positions it.
     */
    private fun udpateLayout() {
        val pos = joystickParams.joystickPosition
        val radius = joystickParams.joystickRadius

        joystickBackground.x = pos.x - radius
        joystickBackground.y = pos.y - radius

        val backgroundSize = 2 * radius
        joystickBackground.setSize(backgroundSize, backgroundSize)

        val knobSize = joystickParams.knobRadius.times(2f)
        joystickKnob.setSize(knobSize, knobSize)
    }

    override fun onLayoutUpdate() {
        udpateLayout()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        setActiveAreaSize()
        setJoystickKnobPosition()
    }

    private fun setActiveAreaSize() {
        // The strip is twice the joystick radius on each side and spans the full view height; with
        // radius 50 at x = 200, it spans x 100..300. It is refreshed every tick, so view height
        // changes are picked up.
        val radius = joystickParams.joystickRadius * 2
        val left = joystickParams.joystickPosition.x - radius
        val right = left + radius * 2
        inputHandler.joystick.activationRect.set(left, 0f, right, world.camera.viewHeight)
    }

    private fun setJoystickKnobPosition() {
        val horizontalValue = input.getAxisValue(GameAxis.TURN_RIGHT)
        val verticalValue = input.getAxisValue(GameAxis.MOVE_FORWARD)
        // Axis values in -1..1 map linearly onto -radius..radius, so 0.5 with radius 50 gives an
        // offset of 25.
        knobOffset.x = mapValue(horizontalValue, -1f, 1f, -joystickParams.joystickRadius, joystickParams.joystickRadius)
        knobOffset.y = mapValue(verticalValue, -1f, 1f, -joystickParams.joystickRadius, joystickParams.joystickRadius)
        // Clamps diagonals to the circle: (1, 1) with radius 50 gives a length of about 70.7,
        // which is scaled back to about 35.4 on each axis.
        if (knobOffset.length > joystickParams.joystickRadius) {
            knobOffset.normalize(joystickParams.joystickRadius)
        }
        // Inverted Y because of opposite Y screen axis direction.
        joystickKnob.x = joystickParams.joystickPosition.x + knobOffset.x - joystickParams.knobRadius
        joystickKnob.y = joystickParams.joystickPosition.y - knobOffset.y - joystickParams.knobRadius
    }
}
