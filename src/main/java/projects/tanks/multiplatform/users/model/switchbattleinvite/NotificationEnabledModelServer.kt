/*
 * Sends the enable call to the server. The flag is encoded as a Boolean into the protocol buffer
 * held by Model. It is then wrapped in a SpaceCommand for the current object and _enableId, and
 * sent through that object's space. Model.currentObject must be set, otherwise enable throws.
 */
package projects.tanks.multiplatform.users.model.switchbattleinvite

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class NotificationEnabledModelServer(private var model: IModel) {

	val _enableId = createInt64(2095583187, -547646417)

    private val protocol by ServiceDelegate<IProtocol>()
	private var protocolBuffer = Model.modelProtocolBuffer

	private val _enable_receiveCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

	fun enable(receive:Boolean) {
		_enable_receiveCodec.encode(protocolBuffer, receive)

		val currentObjectNotNull = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObjectNotNull.id, _enableId, protocolBuffer)
		val space = currentObjectNotNull.space

		// flip readies the written bytes for sending, and clear then empties the buffer for the
		// next call.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
