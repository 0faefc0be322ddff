/*
 * Keeps a model reference, the protocol service and a buffer taken from
 * Model.getModelProtocolBuffer at construction. It declares no methods of its own.
 */
package projects.tanks.multiplatform.panel.model.shop.discount

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ShopDiscountModelServer (private var model : IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
}
