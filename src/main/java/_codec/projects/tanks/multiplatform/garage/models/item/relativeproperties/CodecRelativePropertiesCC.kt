/*
 * Converts a RelativePropertiesCC to and from a protocol buffer as one list of RelativeProperty
 * entries. A list codec handles it, which init requests by wrapping the element type in
 * ListCodecInfo.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativePropertiesCC
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperty

class CodecRelativePropertiesCC : ICodec {

    private lateinit var codec_properties: ICodec

    override fun init(protocol: IProtocol) {
        codec_properties = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RelativeProperty::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RelativePropertiesCC()

        // At runtime the cast checks only that the value is a List, not its elements. A list
        // holding other element types would fail only later, when an entry is used as a
        // RelativeProperty.
        cc.properties = codec_properties.decode(protocolBuffer) as List<RelativeProperty>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RelativePropertiesCC

        codec_properties.encode(protocolBuffer, cc.properties)
    }
}
