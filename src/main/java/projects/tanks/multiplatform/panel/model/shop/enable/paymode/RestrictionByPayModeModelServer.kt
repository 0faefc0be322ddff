/*
 * Server-side proxy that holds the model, the injected protocol service and the shared model
 * protocol buffer; it declares no outgoing calls.
 */
package projects.tanks.multiplatform.panel.model.shop.enable.paymode

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class RestrictionByPayModeModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var protocolBuffer = Model.modelProtocolBuffer
}
