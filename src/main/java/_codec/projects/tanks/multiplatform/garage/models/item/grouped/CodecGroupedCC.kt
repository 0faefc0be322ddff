/*
 * Reads and writes GroupedCC as a raw int group written straight to the buffer, followed by a
 * grouped flag. The flag goes through a Boolean codec fetched in init. codec_grouped serves only
 * the flag; group needs no codec.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.grouped

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.grouped.GroupedCC

class CodecGroupedCC : ICodec {

    private lateinit var codec_grouped: ICodec

    override fun init(protocol: IProtocol) {
        codec_grouped = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GroupedCC()

        // The int comes first in both decode and encode. Reading the flag first would misinterpret
        // the int's bytes.
        cc.group = protocolBuffer.buffer.readInt()
        cc.grouped = codec_grouped.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GroupedCC

        protocolBuffer.buffer.writeInt(cc.group)
        codec_grouped.encode(protocolBuffer, cc.grouped)
    }
}
