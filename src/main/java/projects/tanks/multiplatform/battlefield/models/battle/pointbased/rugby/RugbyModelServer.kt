/*
 * Stores the model it was given, as RugbyModelBase does with itself, together with the shared
 * Model.modelProtocolBuffer and an IProtocol service.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class RugbyModelServer(model:IModel) {
	private val protocol:IProtocol by ServiceDelegate()
	private var model:IModel
	private var protocolBuffer:ProtocolBuffer

	init {
		this.model = model
		protocolBuffer = Model.modelProtocolBuffer
	}


}
