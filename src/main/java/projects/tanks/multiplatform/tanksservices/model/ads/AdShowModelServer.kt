/*
 * Sends an ad-show log call to the server: logAdShow writes its three arguments into the shared
 * model protocol buffer using codecs fetched once at construction, wraps the buffer in a space
 * command addressed to the current object, and sends it through that object's space.
 */
package projects.tanks.multiplatform.tanksservices.model.ads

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

class AdShowModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()


    val _logAdShowId: Long = createInt64(351351762, -24219482)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private val _logAdShow_durationCodec: ICodec
    private val _logAdShow_providerCodec: ICodec
    private val _logAdShow_originCodec: ICodec

    /**
     * Codecs are looked up once per instance, and all three are non-optional, matching the
     * non-null parameters of logAdShow.
     */
    init {
        _logAdShow_durationCodec = protocol.getCodec(TypeCodecInfo(Double::class, false))
        _logAdShow_providerCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _logAdShow_originCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    fun logAdShow(duration: Double, provider: String, origin: String) {
        this._logAdShow_durationCodec.encode(protocolBuffer, duration)
        this._logAdShow_providerCodec.encode(protocolBuffer, provider)
        this._logAdShow_originCodec.encode(protocolBuffer, origin)
        val cmd = Model.currentObject?.let { currentContextObject ->
            SpaceCommand(currentContextObject.id, _logAdShowId, protocolBuffer)
        } ?: throw Exception("Execute method without model context.")
        val space: ISpace = Model.currentObject.space
        // Flip turns the written buffer into a readable one before sending, and clear empties the
        // shared buffer for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(cmd)
        protocolBuffer.clear()
    }


}
