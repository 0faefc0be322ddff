/*
 * Shows a camera-control tutorial hint: a ShowCameraControlHint event registers this component as
 * a tick function, adds the arrows rectangle to the world and shows the TutorialFinger, and a
 * HideCameraControlHint event undoes all three. init must run before the show event, because the
 * arrows are created there. Each tick then lays the arrows out against the current camera view and
 * swings the finger sideways across them.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.setPosition
import alternativa.engine3d.objects.setSize
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.params.JoystickParams
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.sin

class CameraControlHint : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    private lateinit var arrows: TexturedRect
    private lateinit var tutorialFinger: TutorialFinger
    private lateinit var joystickParams: JoystickParams

    fun init(arrowsTexture: GLTexture, joystickParams: JoystickParams) {
        arrows = TexturedRect(arrowsTexture, 0.5f, 0.5f)
        this.joystickParams = joystickParams
    }

    override fun initComponent() {
        tutorialFinger = getComponent<TutorialFinger>()

        entity.on<ShowCameraControlHint> {
            start()
        }

        entity.on<HideCameraControlHint> {
            stop()
        }
    }

    private fun start() {
        world.addTickFunction(this)
        world.addObject(arrows)
        // The finger belongs to a TutorialFinger component that ChassisControlHint configures
        // differently, so its origin and mirroring are set again on every start.
        tutorialFinger.finger.apply {
            originX = 0.25f
            originY = 0.15f
            mirrorX = false
        }
        tutorialFinger.show()
    }

    private fun stop() {
        world.removeTickFunction(this)
        world.removeObject(arrows)
        tutorialFinger.hide()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val camera = world.camera
        val viewWidth = camera.viewWidth
        val viewHeight = camera.viewHeight
        // The arrows are centred at 75% of the view width and 60% of its height, with a height of
        // one sixth of the view height. For a 1200x600 view that gives x 900, y 360 and height
        // 100, and the width follows the texture's aspect ratio.
        val center = viewWidth * 0.75f
        val topY = viewHeight * 0.6f
        val height = viewHeight / 6f
        val width = arrows.texture.aspectRatio * height

        arrows.setSize(width, height)
        arrows.setPosition(center, topY)

        // 0.003141593 is about pi/1000, so the finger completes one full swing every 2000 time
        // units and moves at most a tenth of its own width from the centre.
        val n = time * 0.003141593f
        val offset = tutorialFinger.finger.width / 10 * sin(n)
        tutorialFinger.finger.setPosition(center + offset, topY)
    }
}
