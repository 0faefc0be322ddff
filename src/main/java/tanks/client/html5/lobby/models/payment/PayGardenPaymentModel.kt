/*
 * Implements this payment mode's interface and, like AndroidPayModel, is constructed with the
 * lobby's Redux gateway. Its receiveUrl override has an empty body, so a received
 * PaymentRequestUrl triggers no client action.
 */
package tanks.client.html5.lobby.models.payment

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.IPayGardenPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl

import tanks.client.html5.lobby.redux.TOState

class PayGardenPaymentModel(
        private val gateway: ReduxToModelGateway<TOState>
) : PayGardenPaymentModelBase(), IPayGardenPaymentModelBase {

    override fun receiveUrl(url: PaymentRequestUrl) {

    }

}
