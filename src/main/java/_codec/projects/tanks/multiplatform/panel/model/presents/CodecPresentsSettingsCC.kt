/*
 * Serializes PresentsSettingsCC as its one Boolean, receivePresentsEnabled, through the Boolean
 * codec that init fetches. Decode builds a fresh PresentsSettingsCC on each call, and encode
 * rejects null.
 */
package _codec.projects.tanks.multiplatform.panel.model.presents

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.presents.PresentsSettingsCC

class CodecPresentsSettingsCC : ICodec {

    private lateinit var codec_receivePresentsEnabled: ICodec

    override fun init(protocol: IProtocol) {
        // The false flag requests the non-optional Boolean codec. The handle is lateinit, so init
        // must run before decode or encode.
        codec_receivePresentsEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PresentsSettingsCC()

        cc.receivePresentsEnabled = codec_receivePresentsEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PresentsSettingsCC

        codec_receivePresentsEnabled.encode(protocolBuffer, cc.receivePresentsEnabled)
    }
}
