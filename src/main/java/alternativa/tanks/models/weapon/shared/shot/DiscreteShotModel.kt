/*
 * Adapts the discrete shot model's reload parameter to IShotModel, so weapon configs can read a
 * reload time.
 */
package alternativa.tanks.models.weapon.shared.shot

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.DiscreteShotModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot.IDiscreteShotModelBase

class DiscreteShotModel : DiscreteShotModelBase(), IDiscreteShotModelBase, IShotModel {
    /**
     * Converted with toInt on every read; nothing is cached.
     */
    override val reloadMS: Int
        get() = initParam.reloadMsec.toInt()
}
