/*
 * Holds the bonus model, the shared protocol buffer taken from Model when it is built, and the
 * protocol service; it declares no calls to send.
 */
package projects.tanks.multiplatform.battlefield.bonus.randomgold.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class RandomGoldBonusTakeModelServer(model: IModel) {
	private var model: IModel = model

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
