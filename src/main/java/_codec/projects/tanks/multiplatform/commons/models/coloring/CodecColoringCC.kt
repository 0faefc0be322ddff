/*
 * Encodes and decodes a ColoringCC holding two texture references: an animated multiframe texture
 * and a plain texture. Both go through codecs requested with true as the second argument and are
 * treated as nullable. Decode reads animatedColoring first and coloring second, and encode writes
 * them in the same order.
 */
package _codec.projects.tanks.multiplatform.commons.models.coloring

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.commons.models.coloring.ColoringCC

class CodecColoringCC : ICodec {

    private lateinit var codec_animatedColoring: ICodec
    private lateinit var codec_coloring: ICodec

    override fun init(protocol: IProtocol) {
        // Both descriptions use true, so either texture may be absent without failing the casts in
        // decode.
        codec_animatedColoring = protocol.getCodec(TypeCodecInfo(MultiframeTextureResource::class, true))
        codec_coloring = protocol.getCodec(TypeCodecInfo(TextureResource::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ColoringCC()

        // The nullable cast lets a null result through, but a returned object of another class
        // would throw ClassCastException here.
        cc.animatedColoring = codec_animatedColoring.decode(protocolBuffer) as MultiframeTextureResource?
        cc.coloring = codec_coloring.decode(protocolBuffer) as TextureResource?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ColoringCC

        codec_animatedColoring.encode(protocolBuffer, cc.animatedColoring)
        codec_coloring.encode(protocolBuffer, cc.coloring)
    }
}
