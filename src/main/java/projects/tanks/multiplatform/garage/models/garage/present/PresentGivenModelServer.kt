/*
 * Sends a present removal to the server for the object that is current in the model context.
 * removePresent writes the present id into the shared model buffer, wraps it in a SpaceCommand
 * addressed to the current object and this method's id, sends it through the object's space, and
 * then resets the buffer for the next call.
 */
package projects.tanks.multiplatform.garage.models.garage.present

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class PresentGivenModelServer(
		 private var model:IModel
) {
	private val protocol:IProtocol by ServiceDelegate(IProtocol::class);
	val _removePresentId:Long=createInt64(1053633131, -938990018);
	private var protocolBuffer:ProtocolBuffer=Model.Companion.modelProtocolBuffer;
	private var _removePresent_presentIdCodec:ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false) )

	fun removePresent( presentId:Long) {
		// Encoding happens before the context check, so the id is already in the buffer when the
		// exception is thrown.
		_removePresent_presentIdCodec.encode(protocolBuffer, presentId)
		if(Model.Companion.currentObject==null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.Companion.currentObject.id, _removePresentId, protocolBuffer);
		val space = Model.Companion.currentObject.space;
		// Flip switches the buffer from writing to reading, so the sender reads the encoded bytes
		// from the start.
		protocolBuffer.flip();
		space.commandSender.sendCommand(command);
		// Clearing after the send leaves the shared buffer empty for the next outgoing call.
		protocolBuffer.clear();
	}

}
