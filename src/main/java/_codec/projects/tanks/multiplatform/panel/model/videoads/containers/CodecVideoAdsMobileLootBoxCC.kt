/*
 * Reads and writes a VideoAdsMobileLootBoxCC made of one adsAvailable boolean. Its boolean codec
 * comes from the protocol in init, which must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.videoads.containers

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.videoads.containers.VideoAdsMobileLootBoxCC

class CodecVideoAdsMobileLootBoxCC : ICodec {
    private lateinit var codec_adsAvailable: ICodec

    override fun init(protocol: IProtocol) {
        this.codec_adsAvailable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val entity = VideoAdsMobileLootBoxCC()

        // The decoded value is cast straight to Boolean, since the codec was requested as
        // non-nullable.
        entity.adsAvailable = codec_adsAvailable.decode(protocolBuffer) as Boolean

        return entity
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Encoding needs a non-null object, and the following cast fails for any other type.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val entity = obj as VideoAdsMobileLootBoxCC
        codec_adsAvailable.encode(protocolBuffer, entity.adsAvailable)
    }
}
