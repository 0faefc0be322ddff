/*
 * Sends the asynchronous URL mode's getUrl request to the server. It encodes a shop item into the
 * shared Model buffer and hands a SpaceCommand to the current object's space. The shop item codec
 * is resolved once, in init.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.asyncurl

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AsyncUrlModelServer(
    private var model: IModel
)
{
    private val protocol: IProtocol by ServiceDelegate()
    val _getUrlId: Long = createInt64(1083850912, 1603838584)
    /**
     * This buffer comes from Model and is not owned by this instance, so getUrl clears it after
     * each send.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _getUrl_shopItemCodec: ICodec


   	/**
   	 * Requires Model.currentObject to be set and throws otherwise. flip makes the written bytes
   	 * readable before sending, and clear resets the buffer for the next call.
   	 */
   	fun getUrl(shopItem: IGameObject) {
		_getUrl_shopItemCodec.encode(protocolBuffer, shopItem)
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val sc = SpaceCommand(currentObject.id, _getUrlId, protocolBuffer)
		val currentSpace = Model.currentObject.space
		protocolBuffer.flip()
		currentSpace.commandSender.sendCommand(sc)
		protocolBuffer.clear()
	}

    init {
		_getUrl_shopItemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }
}
