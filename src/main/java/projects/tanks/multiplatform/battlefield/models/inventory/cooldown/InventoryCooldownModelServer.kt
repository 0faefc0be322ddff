/*
 * Stub that InventoryCooldownModelBase creates during construction. It stores the owning model and
 * the shared Model.modelProtocolBuffer and defines no outgoing calls of its own.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.cooldown

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class InventoryCooldownModelServer  {

	private val protocol by ServiceDelegate(IProtocol::class, null)
	private var model : IModel
	private var protocolBuffer : ProtocolBuffer

    constructor(model : IModel)  {
		this.model = model
		this.protocolBuffer = Model.modelProtocolBuffer
    }

}
