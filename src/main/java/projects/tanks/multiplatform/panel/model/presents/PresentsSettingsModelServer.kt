/*
 * Sends the setReceivePresents call to the server for the object in the current model context. The
 * flag is written into the shared model protocol buffer with a Boolean codec that is fetched once,
 * at construction. The buffer is then flipped for reading, passed to the command sender and
 * cleared for the next call.
 */
package projects.tanks.multiplatform.panel.model.presents

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class PresentsSettingsModelServer(model: IModel) {
    private val protocolDelegate: ServiceDelegate<IProtocol> = ServiceDelegate(IProtocol::class, null)

    val _setReceivePresentsId: Long

    private var model: IModel

    private var protocolBuffer: ProtocolBuffer

    private var _setReceivePresents_enabledCodec: ICodec

    init {
        protocolBuffer = Model.modelProtocolBuffer
        _setReceivePresentsId = createInt64(1855531100, 1174233969)
        // The protocol service must be resolvable when this proxy is created, because the codec
        // lookup happens here.
        _setReceivePresents_enabledCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        this.model = model
    }

    fun setReceivePresents(enabled: Boolean) {
        _setReceivePresents_enabledCodec.encode(protocolBuffer, enabled)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _setReceivePresentsId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    private val protocol: IProtocol
        get() = protocolDelegate.getValue(this, ::protocol)
}
