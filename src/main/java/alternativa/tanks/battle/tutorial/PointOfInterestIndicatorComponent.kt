/*
 * Drives a PointOfInterestIndicator that lives on its own entity, using show and hide messages
 * received on this component's entity. A show message copies colour, size and height settings into
 * the indicator and stores a position callback. Each after-physics tick then asks the callback for
 * a position and passes it to the indicator, which draws in the later effects group.
 */
package alternativa.tanks.battle.tutorial

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent

class PointOfInterestIndicatorComponent : EntityComponent(), TickFunction {
    companion object {
        /**
         * A single scratch vector is shared by every instance; it is only valid between the
         * provider call and setPosition.
         */
        private val position = Vector3()
    }

    override val tickGroup = TickGroup.AFTER_PHYSICS

    private lateinit var indicator: PointOfInterestIndicator

    private var isVisible = false
    private var positionProvider: ((Vector3) -> Unit)? = null

    override fun initComponent() {
        indicator = createInidicator()

        entity.on(ShowPointOfInterestIndicator::class, 0, false, ::show)
        entity.on(HidePointOfInterestIndicator::class, 0, false) { hide() }
    }

    private fun createInidicator() =
        world.createEntity {
            createComponent<PointOfInterestIndicator>()
        }.getComponent(PointOfInterestIndicator::class)

    private fun show(m: ShowPointOfInterestIndicator) {
        indicator.setHueOffset(m.hueOffset)
        indicator.setSaturationOffset(m.saturationOffset)
        // Arrow height is given in units of 100, so arrowHeight 250 sets scale 2.5 on top of the
        // parse-time scale.
        indicator.arrow.scale = m.arrowHeight / 100f
        indicator.baseArrowZ = m.baseArrowZ
        indicator.circleSize = m.circleSize
        positionProvider = m.positionProvider

        // A repeated show message only updates settings and the provider; the tick and indicator
        // are registered once.
        if (!isVisible) {
            isVisible = true
            indicator.show()
            world.addTickFunction(this)
        }
    }

    private fun hide() {
        world.removeTickFunction(this)
        indicator.hide()
        positionProvider = null
        isVisible = false
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // No provider means no position update, so the indicator stays wherever it was last
        // placed.
        positionProvider?.apply {
            invoke(position)
            indicator.setPosition(position)
        }
    }
}
