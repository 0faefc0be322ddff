/*
 * Reads and writes an ItemGaragePropertyData as two fields in a fixed order: property through the
 * protocol's enum codec for ItemGarageProperty, then value through its String codec. init fetches
 * both codecs and must run before decode or encode. decode and encode must keep the same field
 * order, or each value is read into the wrong field.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.properties

import alternativa.protocol.ICodec
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.properties.ItemGaragePropertyData

class CodecItemGaragePropertyData : ICodec {
    private lateinit var codec_property: ICodec

    private lateinit var codec_value: ICodec
    override fun init(protocol: alternativa.protocol.IProtocol) {
        codec_property = protocol.getCodec(EnumCodecInfo(ItemGarageProperty::class, false))
        codec_value = protocol.getCodec(TypeCodecInfo(kotlin.String::class, false))
    }

    /**
     * Each call returns a new object; if a nested codec returns a value of another type, the cast
     * fails with ClassCastException.
     */
    override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer): Any {
        val newObj = ItemGaragePropertyData()
        newObj.property = codec_property.decode(protocolBuffer) as projects.tanks.multiplatform.commons.types.ItemGarageProperty
        newObj.value = codec_value.decode(protocolBuffer) as kotlin.String
        return newObj
    }

    override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer, protocolObject: Any?) {
        if (protocolObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            // A non-null object of another class fails here with ClassCastException before
            // anything is written.
            val realObject = protocolObject as ItemGaragePropertyData
            codec_property.encode(protocolBuffer, realObject.property)
            codec_value.encode(protocolBuffer, realObject.value)
        }
    }
}
