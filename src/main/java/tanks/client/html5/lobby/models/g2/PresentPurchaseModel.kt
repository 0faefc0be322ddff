/*
 * Accepts setUidAvailable calls but ignores the flag, leaving all other behaviour to
 * PresentPurchaseModelBase.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.garage.present.IPresentPurchaseModelBase
import projects.tanks.multiplatform.garage.models.garage.present.PresentPurchaseModelBase

class PresentPurchaseModel : PresentPurchaseModelBase(), IPresentPurchaseModelBase {
    override fun setUidAvailable(available: Boolean) {

    }
}
