/*
 * Keeps the model it was built for and the shared Model.modelProtocolBuffer as read at
 * construction; it declares no methods.
 */
package projects.tanks.multiplatform.garage.models.item.category

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ItemCategoryModelServer(private var model: IModel) { 
	private val protocol by ServiceDelegate(IProtocol::class)
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
