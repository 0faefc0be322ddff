/*
 * Sends the VK entrance login. login encodes the token into the shared model buffer and wraps it
 * in a SpaceCommand addressed to Model.currentObject with the login method id. It then sends the
 * command through that object's space. It must run while Model.currentObject is set, or it throws.
 */
package projects.tanks.multiplatform.entrance.model.entrance.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class VkontakteEntranceModelServer(model:IModel) {
	private val protocol: IProtocol by ServiceDelegate<IProtocol>()
	val _loginId:Long = createInt64(2145019096,1993064500)
	private var model:IModel
	private var protocolBuffer:ProtocolBuffer
	private var _login_idTokenCodec: ICodec

	init {
		this.model = model
		protocolBuffer = Model.modelProtocolBuffer
		_login_idTokenCodec = protocol.getCodec(TypeCodecInfo(java.lang.String::class, false))
	}

	fun login(
		idToken:String) {
		_login_idTokenCodec.encode(protocolBuffer, idToken)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _loginId, protocolBuffer)
		val space = Model.currentObject.space
		// flip makes the written bytes readable for sending. clear afterward resets the shared
		// buffer for the next call.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

}
