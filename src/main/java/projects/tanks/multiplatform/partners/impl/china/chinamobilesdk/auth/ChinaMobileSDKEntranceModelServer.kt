/*
 * Sends a login call for the current object over that object's space. The codecs are fetched once,
 * when the proxy is built. login encodes authData and then antiAddictionState into the shared
 * model protocol buffer. It then wraps the buffer in a SpaceCommand that carries the current
 * object's id and the fixed _loginId method id. Finally it flips the buffer, sends the command and
 * clears the buffer.
 */
package projects.tanks.multiplatform.partners.impl.china.chinamobilesdk.auth

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

open class ChinaMobileSDKEntranceModelServer(
    private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate()
    val _loginId: Long = 2311633631237413383L
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private val _login_authDataCodec: ICodec = this.protocol.getCodec(TypeCodecInfo(String::class, false))
    private val _login_antiAddictionStateCodec: ICodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))

    public fun login(authData: String, antiAddictionState: Int) {
        this._login_authDataCodec.encode(this.protocolBuffer, authData)
        this._login_antiAddictionStateCodec.encode(this.protocolBuffer, antiAddictionState)
        val spaceCommand = SpaceCommand(Model.currentObject.id, this._loginId, this.protocolBuffer)
        val space = Model.currentObject.space
        this.protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        // Clearing after the send leaves the shared Model.modelProtocolBuffer empty for the next
        // command built from it.
        this.protocolBuffer.clear()
    }
}
