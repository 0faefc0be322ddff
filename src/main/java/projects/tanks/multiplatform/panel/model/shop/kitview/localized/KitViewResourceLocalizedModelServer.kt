/*
 * Keeps the model it was built for and a protocol buffer, but declares no methods that send
 * anything.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview.localized

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class KitViewResourceLocalizedModelServer(model: IModel)
{

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)


	private var model: IModel = model

	/**
	 * Read once from Model.modelProtocolBuffer at construction; a later reassignment there is not
	 * picked up.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
