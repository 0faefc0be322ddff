/*
 * Sends the login call to the server. The string is encoded into the shared
 * Model.modelProtocolBuffer and wrapped with the current object's id and the login method id. The
 * buffer is then flipped for reading, sent, and cleared. Since the buffer is shared, the encode,
 * flip, send and clear steps must not interleave with another call that uses it.
 */
package projects.tanks.multiplatform.partners.impl.china.auth

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class ChinaSDKEntranceModelServer(var model: IModel) {
    private val protocol by ServiceDelegate<IProtocol>()

    val _loginId = 4713077589284325330L

    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    var _login_authDataCodec : ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun login(authData: String) {

        _login_authDataCodec.encode(protocolBuffer, authData)

        // The command keeps a reference to the same buffer, so the flip below still applies to it.
        val command = SpaceCommand(Model.currentObject.id, _loginId, protocolBuffer)
        val space = Model.currentObject.space

        // flip makes the encoded bytes readable for sending, and the clear afterwards leaves the
        // buffer empty for the next call.
        protocolBuffer.flip()

        space.commandSender.sendCommand(command)
        protocolBuffer.clear()


    }

}
