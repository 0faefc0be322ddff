/*
 * Sends the activateUltimate request to the server for the object currently in model context. It
 * writes into the shared Model.modelProtocolBuffer, flips it for reading, hands a SpaceCommand to
 * that object's space and clears the buffer afterwards.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.common

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class UltimateModelServer(model: IModel) {
private val protocol: IProtocol by ServiceDelegate()
private val _activateUltimateId = createInt64(947963421, 350615309)
private var model: IModel = model
/**
 * Captured once at construction; this is the buffer shared through Model, and each send clears
 * whatever it holds.
 */
private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
fun get_activateUltimateId(): Long = _activateUltimateId
fun activateUltimate() {
	val currentObject = Model.currentObject
    // With no object in model context there is no target id or space, so the call throws instead
    // of sending.
    if (currentObject == null) {
	    throw Exception("Execute method without model context.")
	} else {
	    // Create command instance
	    val command = SpaceCommand(currentObject.id, _activateUltimateId, protocolBuffer)
	    
	    // Get space to send command into
		val space = currentObject.space

		// Send command to server.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)

		// Clear buffer data after expedition
		protocolBuffer.clear()
	}
}
}
