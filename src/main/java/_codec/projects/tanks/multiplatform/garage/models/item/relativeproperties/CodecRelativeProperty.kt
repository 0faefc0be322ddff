/*
 * Converts a RelativeProperty to and from a protocol buffer as an enum value followed by a raw
 * int. The enum goes through the codec that init requests with EnumCodecInfo for
 * RelativeProperties. The int is read or written directly on the buffer.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperty

class CodecRelativeProperty : ICodec {

    private lateinit var codec_property: ICodec

    override fun init(protocol: IProtocol) {
        codec_property = protocol.getCodec(EnumCodecInfo(RelativeProperties::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RelativeProperty()

        cc.property = codec_property.decode(protocolBuffer) as RelativeProperties
        cc.value = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RelativeProperty

        // The enum is written before the int, matching the order in which decode reads them.
        codec_property.encode(protocolBuffer, cc.property)
        protocolBuffer.buffer.writeInt(cc.value)
    }
}
