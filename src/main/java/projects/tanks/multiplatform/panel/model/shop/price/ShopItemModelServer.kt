/*
 * Server proxy for the shop item model. It defines no outgoing methods and only holds the protocol
 * and the shared Model.modelProtocolBuffer.
 */
package projects.tanks.multiplatform.panel.model.shop.price

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class ShopItemModelServer(private val model: IModel) {

	 private val protocol: IProtocol by ServiceDelegate()

	private val protocolBuffer = Model.modelProtocolBuffer




}
