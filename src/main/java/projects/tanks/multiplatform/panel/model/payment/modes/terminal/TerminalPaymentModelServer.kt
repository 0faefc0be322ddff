/*
 * Server stub for the terminal payment model; it holds the protocol service and the buffer taken
 * from Model, but defines no outgoing calls.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.terminal

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

public class TerminalPaymentModelServer(
  private var model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


}
