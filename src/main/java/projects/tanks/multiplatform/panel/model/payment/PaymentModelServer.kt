/*
 * Outbound side of the payment model: it keeps the model it was built for and the protocol buffer
 * taken from Model at construction, and it declares no calls.
 */
package projects.tanks.multiplatform.panel.model.payment

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

@Suppress("RedundantSuspendModifier", "unused", "UNUSED_PARAMETER")
class PaymentModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
