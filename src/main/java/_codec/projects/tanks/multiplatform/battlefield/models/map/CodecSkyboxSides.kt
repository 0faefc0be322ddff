/*
 * Serialises SkyboxSides as six textures in alphabetical order: back, bottom, front, left, right,
 * top. init fetches the TextureResource codec once per face. decode and encode walk the faces in
 * that same order, with each codec consuming one texture before the next starts.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.map.SkyboxSides

class CodecSkyboxSides : ICodec {

    /**
     * There are six same-typed slots, one per face, all lateinit and set together in init.
     */
    private lateinit var codec_back: ICodec
    private lateinit var codec_bottom: ICodec
    private lateinit var codec_front: ICodec
    private lateinit var codec_left: ICodec
    private lateinit var codec_right: ICodec
    private lateinit var codec_top: ICodec

    override fun init(protocol: IProtocol) {
        codec_back = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_bottom = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_front = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_left = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_right = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_top = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SkyboxSides()

        // Every face has the same type, so a reordered line would still compile and cast. It would
        // just load, say, the top texture into bottom.
        cc.back = codec_back.decode(protocolBuffer) as TextureResource
        cc.bottom = codec_bottom.decode(protocolBuffer) as TextureResource
        cc.front = codec_front.decode(protocolBuffer) as TextureResource
        cc.left = codec_left.decode(protocolBuffer) as TextureResource
        cc.right = codec_right.decode(protocolBuffer) as TextureResource
        cc.top = codec_top.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SkyboxSides

        // Same face order as decode. Keep both lists aligned when adding or moving a face.
        codec_back.encode(protocolBuffer, cc.back)
        codec_bottom.encode(protocolBuffer, cc.bottom)
        codec_front.encode(protocolBuffer, cc.front)
        codec_left.encode(protocolBuffer, cc.left)
        codec_right.encode(protocolBuffer, cc.right)
        codec_top.encode(protocolBuffer, cc.top)
    }
}
