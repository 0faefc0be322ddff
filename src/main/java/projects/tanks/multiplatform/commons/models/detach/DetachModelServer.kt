/*
 * Sends the detach call, which has no arguments, for the current model object. It wraps the shared
 * model protocol buffer in a SpaceCommand that carries the object's id and the detach method id,
 * then hands the command to that object's space.
 */
package projects.tanks.multiplatform.commons.models.detach

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DetachModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	fun get_detachId(): Long = _detachId


	private val _detachId: Long = createInt64(588689748, 1933919401)
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	 fun detach() {
		// The target id and the space both come from the current object, so without one nothing is
		// sent.
		if (Model.currentObject == null) throw Exception("Execute method without model context.")

		val command = SpaceCommand(
			Model.currentObject.id, 
			_detachId, 
			protocolBuffer)
		
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
