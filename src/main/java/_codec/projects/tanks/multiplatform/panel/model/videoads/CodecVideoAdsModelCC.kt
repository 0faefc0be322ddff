/*
 * Reads and writes a VideoAdsModelCC that holds one non-nullable enable flag. init must run before
 * decode or encode so that the boolean codec is set.
 */
package _codec.projects.tanks.multiplatform.panel.model.videoads

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.videoads.VideoAdsModelCC

class CodecVideoAdsModelCC : ICodec {
    private lateinit var codec_enable: ICodec

    override fun init(protocol: IProtocol) {
        this.codec_enable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val entity = VideoAdsModelCC()

        entity.enable = codec_enable.decode(protocolBuffer) as Boolean

        return entity
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is refused before the cast, so a wrong type still fails with a cast error.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val entity = obj as VideoAdsModelCC
        codec_enable.encode(protocolBuffer, entity.enable)
    }
}
