/*
 * Converts a ModificationCC to and from a protocol buffer as a Long base item id followed by a
 * Byte modification index. Both go through codecs that init fetches from the protocol by type.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.modification

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.modification.ModificationCC

class CodecModificationCC : ICodec {

    private lateinit var codec_baseItemId: ICodec
    private lateinit var codec_modificationIndex: ICodec

    override fun init(protocol: IProtocol) {
        codec_baseItemId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_modificationIndex = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ModificationCC()

        cc.baseItemId = codec_baseItemId.decode(protocolBuffer) as Long
        // The cast requires the index codec to yield a Byte. Any other boxed type makes decode
        // fail with a ClassCastException rather than being converted.
        cc.modificationIndex = codec_modificationIndex.decode(protocolBuffer) as Byte

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ModificationCC

        codec_baseItemId.encode(protocolBuffer, cc.baseItemId)
        codec_modificationIndex.encode(protocolBuffer, cc.modificationIndex)
    }
}
