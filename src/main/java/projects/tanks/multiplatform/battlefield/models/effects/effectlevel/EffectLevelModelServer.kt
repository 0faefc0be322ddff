/*
 * Stub that EffectLevelModelBase creates during construction. It stores the owning model and the
 * shared Model.modelProtocolBuffer and defines no outgoing calls.
 */
package projects.tanks.multiplatform.battlefield.models.effects.effectlevel

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class EffectLevelModelServer {
	private val protocol by ServiceDelegate(IProtocol::class, null)
	private var model : IModel
	private var protocolBuffer : ProtocolBuffer

	constructor(model : IModel){
		this.model = model
		protocolBuffer = Model.modelProtocolBuffer
	}

}
