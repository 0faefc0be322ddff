/*
 * Combines the payment button model base class and interface into a concrete class that adds no
 * members of its own.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.payment.panel.IPaymentButtonModelBase
import projects.tanks.multiplatform.panel.model.payment.panel.PaymentButtonModelBase

class PaymentButtonModel : PaymentButtonModelBase(), IPaymentButtonModelBase
