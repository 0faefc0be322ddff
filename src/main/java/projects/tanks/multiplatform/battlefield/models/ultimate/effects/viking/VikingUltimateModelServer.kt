/*
 * Holds the owning model, the protocol service and the shared Model.modelProtocolBuffer, and
 * declares no methods of its own.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class VikingUltimateModelServer(model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
