/*
 * Exposes the effect duration in milliseconds from the init parameters through IDuration; the
 * class is open for subclasses.
 */
package alternativa.tanks.models.effects.durationTime

import projects.tanks.multiplatform.battlefield.models.effects.duration.time.DurationModelBase
import projects.tanks.multiplatform.battlefield.models.effects.duration.time.IDurationModelBase

open class DurationModel : DurationModelBase(), IDurationModelBase, IDuration {
    override val durationTimeInMs: Int
        get() = initParam.durationTimeInMs
}
