/*
 * Implements the PlatBox payment base model for the client. Every callback, covering error, init
 * and phone validity, has an empty body and triggers nothing on the client.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.platbox.IPlatBoxPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.platbox.PlatBoxPaymentModelBase

class PlatBoxPaymentModel : PlatBoxPaymentModelBase(), IPlatBoxPaymentModelBase {
    override fun paymentError() {
    }

    override fun paymentInited() {
    }

    override fun phoneIsInvalid(phone: String) {
    }

    override fun phoneIsValid(phone: String) {
    }
}
