/*
 * Sends a Google login request that carries an ID token for the current space object. The model
 * base creates this class. login encodes the string with a codec that init fetches once, wraps the
 * buffer in a SpaceCommand addressed to the current object with _loginId, and passes it to that
 * space's command sender.
 */
package projects.tanks.multiplatform.entrance.model.entrance.google

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class GoogleEntranceModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    val _loginId = createInt64(818424192, 1970200198)
    private var protocolBuffer: ProtocolBuffer
    private var _login_idTokenCodec: ICodec

    init {
        protocolBuffer = Model.modelProtocolBuffer
        _login_idTokenCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    fun login(idToken: String) {
        _login_idTokenCodec.encode(protocolBuffer, idToken)
        // Model.currentObject supplies both the target id and the space, so login works only
        // inside a model context.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _loginId, protocolBuffer)
        val space = Model.currentObject.space
        // flip makes the sender read the token from the buffer's start. The clear afterwards
        // empties the buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
