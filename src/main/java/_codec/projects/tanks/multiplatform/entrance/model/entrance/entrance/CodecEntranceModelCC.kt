/*
 * Serializes EntranceModelCC, which carries only antiAddictionEnabled, through the Boolean codec
 * that init gets from the protocol. decode creates a new EntranceModelCC on each call. encode
 * rejects null and then casts, so a value of another type fails with ClassCastException.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.entrance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelCC

class CodecEntranceModelCC : ICodec {
    /**
     * Assigned only in init, so calling decode or encode first throws because the property is
     * uninitialized.
     */
    private lateinit var codec_antiAddictionEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_antiAddictionEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = EntranceModelCC()
        cc.antiAddictionEnabled = codec_antiAddictionEnabled.decode(protocolBuffer) as Boolean
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, any: Any?) {
        if (any == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val cc = any as EntranceModelCC
        codec_antiAddictionEnabled.encode(protocolBuffer, cc.antiAddictionEnabled)
    }
}
