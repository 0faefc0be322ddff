/*
 * Animates a chassis-control tutorial hint around the on-screen joystick: four arrows pulse in and
 * out around the joystick ring while the finger slides up and down. The show and hide events only
 * set enabled, and its change notifier calls start or stop, which add or remove the tick function,
 * the arrow rectangles and the finger. init must build the arrows before the show event arrives.
 * Every layout value is read from joystickParams on each tick.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.setPosition
import alternativa.engine3d.objects.setSize
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.params.JoystickParams
import alternativa.utils.changeNotifier
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.cos
import kotlin.math.sin

class ChassisControlHint : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    private lateinit var arrows: Array<Arrow>
    private lateinit var tutorialFinger: TutorialFinger
    private lateinit var joystickParams: JoystickParams

    private var enabled by changeNotifier(false) { value ->
        if (value) {
            start()
        } else {
            stop()
        }
    }

    fun init(joystickParams: JoystickParams, arrowTexture: GLTexture) {
        this.joystickParams = joystickParams

        // Index i gives a texture rotation of i*pi/2 (0, pi/2, pi and 3pi/2) and a placement
        // direction a quarter turn less (-pi/2, 0, pi/2 and pi).
        arrows = Array(4) {
            val d = 0.5f * Math.PI.toFloat() * it
            val rect = TexturedRect(arrowTexture, 0.5f, 0.5f, d)
            Arrow(rect, d - 0.5f * Math.PI.toFloat())
        }
    }

    override fun initComponent() {
        tutorialFinger = getComponent<TutorialFinger>()

        entity.on<ShowChassisControlHint> {
            enabled = true
        }

        entity.on<HideChassisControlHint> {
            enabled = false
        }
    }

    private fun start() {
        world.addTickFunction(this)
        arrows.forEach {
            world.addObject(it.rect)
        }
        // The finger is shared with CameraControlHint, which uses different values, so its origin
        // and mirroring are set again on every start.
        tutorialFinger.finger.apply {
            originX = 0.75f
            originY = 0f
            mirrorX = true
        }
        tutorialFinger.show()
    }

    private fun stop() {
        world.removeTickFunction(this)
        arrows.forEach {
            world.removeObject(it.rect)
        }
        tutorialFinger.hide()
    }

    private data class Arrow(
            val rect: TexturedRect,
            // relative to joystick
            val direction: Float
    )

    override fun tick(time: Int, deltaMillis: Int) {
        /**
         * The arrow size is the width of the ring between the knob and the joystick edge. With
         * joystickRadius 100 and knobRadius 40 the size is 60, and the arrows' distance from the
         * centre oscillates between 94 and 106.
         */
        val size = joystickParams.joystickRadius - joystickParams.knobRadius
        val n = time * 0.003141593f
        val distance = (size / 10) * sin(n) + joystickParams.joystickRadius

        arrows.forEach {
            val arrow = it.rect
            val direction = it.direction
            arrow.setSize(size, size)
            arrow.setPosition(
                    joystickParams.joystickPosition.x + cos(direction) * distance,
                    joystickParams.joystickPosition.y + sin(direction) * distance
            )
        }

        updateFinger(time)
    }

    private fun updateFinger(time: Int) {
        tutorialFinger.finger.setPosition(joystickParams.joystickPosition.x, getFingerY(time))
    }

    /**
     * The sine value is mapped from the range -1..1 onto min..max. With joystick y 500, knobRadius
     * 40 and joystickRadius 100, the finger moves between y 470 and y 400, so it never crosses the
     * centre.
     */
    private fun getFingerY(time: Int): Float {
        val t: Float = sin(time * 0.003141593f)
        val min = joystickParams.joystickPosition.y - joystickParams.knobRadius * 0.75f
        val max = joystickParams.joystickPosition.y - joystickParams.joystickRadius
        return mapValue(t, -1f, 1f, min, max)
    }
}
