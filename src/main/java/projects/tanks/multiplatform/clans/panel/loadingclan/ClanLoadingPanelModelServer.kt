/*
 * Sends the showClan call for the object in model context. The clan id is encoded into the shared
 * model buffer, and the command is built from the current object's id and the method id. The
 * buffer is then flipped, the command is sent through the object's space, and the buffer is
 * cleared so that later calls start empty.
 */
package projects.tanks.multiplatform.clans.panel.loadingclan

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class ClanLoadingPanelModelServer(private val model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()

	val _showClanId = createInt64(1583022897, 2121278226 )

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	/**
	 * The codec is resolved once when the helper is built and reused for every showClan call.
	 */
	private var _showClan_clanIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

	fun showClan(clanId : Long) {
		_showClan_clanIdCodec.encode(protocolBuffer,clanId )
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _showClanId, protocolBuffer)
		val space: ISpace = currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()

	}

}
