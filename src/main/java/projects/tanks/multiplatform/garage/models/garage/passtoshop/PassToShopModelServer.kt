/*
 * Outgoing half of the pass-to-shop model: it holds the model, the protocol and the shared model
 * buffer but defines no calls to send.
 */
package projects.tanks.multiplatform.garage.models.garage.passtoshop

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class PassToShopModelServer(
		 private var model:IModel
) {
	private val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	/**
	 * Taken from the companion property that every server class here also uses.
	 */
	private var protocolBuffer:ProtocolBuffer=Model.Companion.modelProtocolBuffer;

}
