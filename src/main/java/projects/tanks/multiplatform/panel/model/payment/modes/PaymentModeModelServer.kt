/*
 * Holds the model and the shared model protocol buffer; it declares no methods, so nothing is ever
 * sent through it.
 */
package projects.tanks.multiplatform.panel.model.payment.modes

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class PaymentModeModelServer(
	model: IModel
) {

	private val protocol by ServiceDelegate<IProtocol>()

	private var model: IModel = model

	private var protocolBuffer = Model.modelProtocolBuffer
}
