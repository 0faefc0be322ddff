/*
 * Server-side stub holding its owning model, the protocol service and the shared model buffer,
 * with no outgoing calls defined.
 */
package projects.tanks.multiplatform.garage.models.premium

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class PremiumInDepotModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	/**
	 * Refers to the buffer exposed on Model instead of keeping its own.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
}
