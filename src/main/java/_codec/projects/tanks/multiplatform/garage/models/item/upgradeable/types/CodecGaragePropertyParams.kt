/*
 * Converts a GaragePropertyParams to and from a protocol buffer as four fields in order: a raw
 * precision int, a list of PropertyData, an ItemGarageProperty enum and a visibleInInfo boolean.
 * Init fetches three codecs, one for each field that is not an int. Decode and encode walk the
 * fields in the same sequence. Each PropertyData in the list is handled by whatever codec the
 * protocol returns for that type, so the list's size in bytes depends on its contents.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.PropertyData

class CodecGaragePropertyParams : ICodec {

    private lateinit var codec_properties: ICodec
    private lateinit var codec_property: ICodec
    private lateinit var codec_visibleInInfo: ICodec

    override fun init(protocol: IProtocol) {
        codec_properties = protocol.getCodec(ListCodecInfo(TypeCodecInfo(PropertyData::class, false), false))
        codec_property = protocol.getCodec(EnumCodecInfo(ItemGarageProperty::class, false))
        codec_visibleInInfo = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GaragePropertyParams()

        cc.precision = protocolBuffer.buffer.readInt()
        // The list comes before the enum, so the enum codec starts reading only after the list
        // codec has consumed every entry. This holds even when the list is empty.
        cc.properties = codec_properties.decode(protocolBuffer) as List<PropertyData>
        cc.property = codec_property.decode(protocolBuffer) as ItemGarageProperty
        cc.visibleInInfo = codec_visibleInInfo.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GaragePropertyParams

        protocolBuffer.buffer.writeInt(cc.precision)
        codec_properties.encode(protocolBuffer, cc.properties)
        codec_property.encode(protocolBuffer, cc.property)
        codec_visibleInInfo.encode(protocolBuffer, cc.visibleInInfo)
    }
}
