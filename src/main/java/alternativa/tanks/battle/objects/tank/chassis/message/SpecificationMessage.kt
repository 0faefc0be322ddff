package alternativa.tanks.battle.objects.tank.chassis.message

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.tank.speedcharacteristics.SpeedSpecification

/**
 * A new speed specification for the tank; setImmediately skips the smoothing of the limits.
 */
class SpecificationMessage(
    var specification: SpeedSpecification,
    var setImmediately: Boolean
) : EntityMessage {

    companion object {
        private val cached = SpecificationMessage(SpeedSpecification(0, 0f, 0f, 0f, 0f), false)

        /**
         * Always returns the same instance.
         */
        fun get(specification: SpeedSpecification, setImmediately: Boolean): SpecificationMessage {
            cached.specification = specification
            cached.setImmediately = setImmediately
            return cached
        }
    }
}
