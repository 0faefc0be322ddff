/*
 * Pairs the terminal payment model base with its interface, adding nothing of its own.
 */
package tanks.client.html5.lobby.models.payment

import projects.tanks.multiplatform.panel.model.payment.modes.terminal.ITerminalPaymentModelBase
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalPaymentModelBase

class TerminalPaymentModel : TerminalPaymentModelBase(), ITerminalPaymentModelBase {
}
