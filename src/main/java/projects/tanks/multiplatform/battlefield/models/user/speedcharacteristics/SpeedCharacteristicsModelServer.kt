/*
 * Keeps the owning model, the protocol service and a protocol buffer for calls toward the server.
 * No methods are defined on it yet.
 */
package projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class SpeedCharacteristicsModelServer(model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()

	private var model: IModel = model

	/**
	 * This takes whatever buffer Model.modelProtocolBuffer refers to when the object is
	 * constructed.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
