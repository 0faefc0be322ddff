/*
 * Sends the storeToken call to the server. The platform and token codecs are fetched once at
 * construction. Each call encodes both values into the buffer taken from
 * Model.modelProtocolBuffer. It then wraps the buffer in a SpaceCommand addressed to the current
 * object's id under the fixed method id and sends it through that object's space. A current model
 * object must be set before calling.
 */
package projects.tanks.multiplatform.entrance.model.users.pushnotification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

class UserPushNotificationModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(
        IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    val _storeTokenId: Long = 3427676335755677770
    private val platformCodec: ICodec =
        protocol.getCodec(EnumCodecInfo(NotificationClientPlatform::class, false))
    private val tokenCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun storeToken(
        platform: NotificationClientPlatform,
        token: String
    ) {
        platformCodec.encode(protocolBuffer, platform)
        tokenCodec.encode(protocolBuffer, token)
        // Without a current object the exception reaches the caller and no command is sent.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(
            Model.currentObject.id,
            _storeTokenId, protocolBuffer
        )
        val space = Model.currentObject.space
        // Flip readies the encoded bytes for reading by the sender; the clear after sending
        // empties the buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
