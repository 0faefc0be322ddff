/*
 * Outbound stub that serialises a storeToken call and sends it as a SpaceCommand on behalf of the
 * current model object. It writes the arguments into the buffer shared by all models, then flips,
 * sends and clears that buffer. It can only be used while Model.currentObject is set.
 */
package projects.tanks.multiplatform.entrance.model.entrance.notificationtoken

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform

@Suppress("UnNecessaryLocalVariable")
open class NotificationTokenModelServer constructor(
        model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val _storeTokenId: Long = createInt64(1958642565, 1876489475)
    private var model: IModel = model 
    /**
     * This is the shared Model.modelProtocolBuffer, not a private one, so each call must leave it
     * cleared for the next user.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer 
    /**
     * Codecs are resolved once per stub from the protocol service and reused on every call.
     */
    private var _storeToken_platformCodec: ICodec = protocol.getCodec(EnumCodecInfo(NotificationClientPlatform::class, false))
    private var _storeToken_tokenCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    
    fun storeToken(platform: NotificationClientPlatform, token: String) {
        // The platform is written before the token, and this order is the order of the arguments
        // in the command payload.
        _storeToken_platformCodec.encode(protocolBuffer, platform);
        _storeToken_tokenCodec.encode(protocolBuffer, token);
        
        // A call needs an object context, because both the object id and the space that sends the
        // command come from Model.currentObject.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _storeTokenId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // The flip switches the buffer from writing to reading, so the sender sees the bytes just
        // encoded from their start.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // The clear empties the shared buffer after sending, so the next encoded command does not
        // carry these bytes.
        protocolBuffer.clear()
    }

}
