/*
 * Keeps the model it was built for and a protocol buffer; no sending methods are declared.
 */
package projects.tanks.multiplatform.panel.model.shop.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class LootBoxPackageModelServer(model: IModel)
{

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)


	private var model: IModel = model

	/**
	 * Read once from Model.modelProtocolBuffer when this object is constructed.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
