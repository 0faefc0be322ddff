/*
 * Holds the model and the shared model protocol buffer for calls to the server, but defines no
 * outgoing methods, so nothing is encoded or sent.
 */
package projects.tanks.multiplatform.garage.models.garage.temperature

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class  TemperatureModelServer(

	model: IModel

) {
	//region services

	private val protocol by ServiceDelegate(IProtocol::class)

	//endregion

	//region variables
	private var model: IModel = model
	/**
	 * The buffer comes from Model, so other model servers write to the same one.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	//endregion
}
