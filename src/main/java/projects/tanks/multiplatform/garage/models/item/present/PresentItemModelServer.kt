/*
 * Keeps a reference to the owning model, the protocol service resolved through ServiceDelegate and
 * Model.modelProtocolBuffer; none are used yet.
 */
package projects.tanks.multiplatform.garage.models.item.present

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class PresentItemModelServer {
	private var model:IModel
	
	private val protocol:IProtocol by ServiceDelegate()
	
	private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
	
	constructor(model:IModel){
		this.model = model
	}
	
}
