/*
 * Sends subscribe and unsubscribe calls for user ids to the server. Each call encodes its argument
 * into the buffer taken from Model at construction, then wraps it in a SpaceCommand addressed to
 * the current object's id under a fixed method id. It then flips the buffer, passes the command to
 * the space's command sender and clears the buffer. Calls must run while Model.currentObject is
 * set.
 */
package projects.tanks.multiplatform.tanksservices.model.listener

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserNotifierModelServer (private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate<IProtocol>()
    
    /**
     * Fixed method ids the server uses to tell the two commands apart; changing either breaks
     * matching on the receiving side.
     */
    val _subscribeId = createInt64(1264152594, -847940143)
    
    val _unsubscribeId = createInt64(624759196, -914734488)
    
    private var protocolBuffer: ProtocolBuffer
    
    private var _subscribe_userIdCodec: ICodec
    
    private var _unsubscribe_usersIdCodec: ICodec
    
    fun subscribe(userId: Long) {
        _subscribe_userIdCodec.encode(protocolBuffer, userId)
        // Without a current object there is no target id or space, so the call fails with an
        // exception instead of sending.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        } else {
            val command = SpaceCommand(Model.currentObject.id, _subscribeId, protocolBuffer)
            val space = Model.currentObject.space
            // Flipping switches the buffer from writing to reading, so the sender sees exactly the
            // bytes just encoded; the command holds this same buffer.
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
        }
        // Clearing resets position and limit so the next call starts writing at the beginning.
        protocolBuffer.clear()
    }
    
    fun unsubscribe(usersId: List<Long>) {
        // The whole list goes out as one value through the list codec; an empty list is still
        // encoded and sent.
        _unsubscribe_usersIdCodec.encode(protocolBuffer, usersId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        } else {
            val command = SpaceCommand(Model.currentObject.id, _unsubscribeId, protocolBuffer)
            val space = Model.currentObject.space
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
        }
        protocolBuffer.clear()
    }
    
    init {
        protocolBuffer = Model.modelProtocolBuffer
        // Both codecs are looked up once here and reused by every call.
        _subscribe_userIdCodec = protocol.getCodec(TypeCodecInfo(Long::class,false))
        _unsubscribe_usersIdCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class,false),false))
    }
}
