/*
 * Points a RunningArrowsIndicator at the centering button: the show event rotates, sizes and
 * places the arrows from the button's HUD rectangle, and the hide event only hides them. init must
 * supply the button parameters before the show event arrives.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.params.HudRectParams

class CenteringButtonHint : EntityComponent() {

    private lateinit var arrows: RunningArrowsIndicator
    private lateinit var centeringButtonParams: HudRectParams

    fun init(centeringButtonParams: HudRectParams) {
        this.centeringButtonParams = centeringButtonParams
    }

    override fun initComponent() {
        arrows = getComponent()

        entity.on<ShowCenteringButtonHint> {
            show()
        }

        entity.on<HideCenteringButtonHint> {
            arrows.hide()
        }
    }

    private fun show() {
        arrows.setRotation(Math.PI.toFloat() / 2f)
        // The arrows are 1.8 times the button width and centred on it horizontally. For a button
        // at x 100 with width 60, the size is 108 and x is 130.
        val size = 1.8f * centeringButtonParams.width
        arrows.setSize(size)
        arrows.setPosition(
                centeringButtonParams.x + 0.5f * centeringButtonParams.width,
                centeringButtonParams.y.toFloat()
        )
        arrows.show()
    }

}
