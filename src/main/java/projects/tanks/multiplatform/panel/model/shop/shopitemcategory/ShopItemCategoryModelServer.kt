/*
 * Keeps a reference to the model it serves and the model protocol buffer fetched at construction.
 * It declares no outgoing methods, so it only holds this state for ShopItemCategoryModelBase.
 */
package projects.tanks.multiplatform.panel.model.shop.shopitemcategory

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

// Server class for ShopItemCategoryModel

open class ShopItemCategoryModelServer {
	private var model: IModel

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var protocolBuffer: ProtocolBuffer

	constructor(model: IModel) {
		this.protocolBuffer = Model.getModelProtocolBuffer()
		this.model = model
	}
}
