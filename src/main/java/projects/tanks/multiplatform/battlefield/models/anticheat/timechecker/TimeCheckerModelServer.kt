/*
 * Sends the pong reply for the time-checker model. pong encodes its two Int arguments into the
 * buffer shared through Model.modelProtocolBuffer. It wraps that buffer in a SpaceCommand
 * addressed to Model.currentObject and hands it to the command sender of that object's space.
 * Calls must run while a current object is set, or pong throws.
 */
package projects.tanks.multiplatform.battlefield.models.anticheat.timechecker

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class TimeCheckerModelServer(
    private val model: IModel
) {
    // 829170552
    val _pongId = createInt64(829170552, 1724953279)
    
    private val protocol by ServiceDelegate(IProtocol::class)
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    
    
    /**
     * Both codecs are fetched while the object is built, so the protocol delegate must stay
     * declared above them; properties are initialized in declaration order.
     */
    private val _pong_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _pong_serverSessionTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    
    fun pong(clientTime: Int, serverSessionTime: Int) : Unit {
        _pong_clientTimeCodec.encode(protocolBuffer, clientTime)
        _pong_serverSessionTimeCodec.encode(protocolBuffer, serverSessionTime)
        
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(
            Model.currentObject.id,
            _pongId,
            protocolBuffer
        )
        val space = Model.currentObject.space
        
        // flip comes after all encoding and before the send, and clear comes after it. This lets
        // the next call start writing on the shared buffer afresh.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
    
}
