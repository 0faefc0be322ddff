/*
 * Keeps the model it was created for and the protocol buffer that Model.modelProtocolBuffer refers
 * to at construction time; it declares no methods.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class SimpleArmorModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	private var model: IModel? = null
	private var protocolBuffer: ProtocolBuffer? = null

	init {
		this.model = model
		// The field keeps the buffer referenced at construction time, so it does not follow any
		// later reassignment of Model.modelProtocolBuffer.
		protocolBuffer = Model.modelProtocolBuffer
	}

}
