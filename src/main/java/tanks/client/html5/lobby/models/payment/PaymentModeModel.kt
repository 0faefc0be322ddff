/*
 * Binds the payment-mode base model and its interface into the client. It takes the Redux gateway
 * in its constructor and declares no members of its own.
 */
package tanks.client.html5.lobby.models.payment

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.payment.modes.IPaymentModeModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.PaymentModeModelBase
import tanks.client.html5.lobby.redux.TOState

class PaymentModeModel(
    private val gateway: ReduxToModelGateway<TOState>
) : PaymentModeModelBase(), IPaymentModeModelBase
