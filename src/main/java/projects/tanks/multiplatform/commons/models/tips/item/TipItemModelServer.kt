/*
 * Holds the model and the shared model protocol buffer for tip item server calls, and declares no
 * call methods.
 */
package projects.tanks.multiplatform.commons.models.tips.item

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class TipItemModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
