/*
 * Binds the crystals payment model to its base class and interface with no members of its own.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.CrystalsPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.ICrystalsPaymentModelBase

class CrystalsPaymentModel : CrystalsPaymentModelBase(), ICrystalsPaymentModelBase {

}
