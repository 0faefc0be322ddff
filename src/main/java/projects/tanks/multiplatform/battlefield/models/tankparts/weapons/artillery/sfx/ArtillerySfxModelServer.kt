/*
 * Keeps the model it serves and the shared Model.modelProtocolBuffer, but declares no outgoing
 * server calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ArtillerySfxModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

	private var model = model
	private var protocolBuffer: ProtocolBuffer
	/**
	 * The buffer comes from Model, so it is the same one WeaponChargingCommunicationModelServer
	 * writes into.
	 */
	init {protocolBuffer = Model.modelProtocolBuffer
	}

}
