/*
 * Points the tutorial finger at the shot button from a `ShowShootingHint` message until a
 * `HideShootingHint` message arrives. Starting registers a tick function that, each frame, centres
 * the finger horizontally on the button and switches it between two heights, which makes a tapping
 * motion. It needs the entity's `TutorialFinger` component and the button params from `init`
 * before the first tick.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.objects.setPosition
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.params.HudRectParams

class ShootingHint : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    private lateinit var shotButtonParams: HudRectParams
    private lateinit var tutorialFinger: TutorialFinger

    fun init(shotButtonParams: HudRectParams) {
        this.shotButtonParams = shotButtonParams
    }

    override fun initComponent() {
        tutorialFinger = entity.getComponent(TutorialFinger::class)
        entity.on(ShowShootingHint::class, 0, false) {
            start()
        }
        entity.on(HideShootingHint::class, 0, false) {
            stop()
        }
    }

    private fun start() {
        world.addTickFunction(this)
        tutorialFinger.finger.apply {
            originX = 0.25f
            originY = 0.0f
            mirrorX = false
        }
        tutorialFinger.show()
    }

    private fun stop() {
        world.removeTickFunction(this)
        tutorialFinger.hide()
    }

    override fun tick(time: Int, deltaMsec: Int) {
        // The height alternates every whole second. At time 2500, 2500 / 1000 is 2, which is even,
        // so the finger sits at 40% of the button height; at 3500 it moves to 75%.
        val isEvenSecond = (time / 1000) % 2 == 0
        val x = shotButtonParams.x + shotButtonParams.width * 0.5f
        val y = if (isEvenSecond) {
            shotButtonParams.y + shotButtonParams.height * 0.4f
        } else {
            shotButtonParams.y + shotButtonParams.height * 0.75f
        }
        tutorialFinger.finger.setPosition(x, y)
    }
}
