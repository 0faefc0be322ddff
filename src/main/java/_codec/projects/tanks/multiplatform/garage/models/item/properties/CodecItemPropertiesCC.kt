/*
 * Encodes an ItemPropertiesCC as a single list of ItemGaragePropertyData, using a codec that init
 * gets from the protocol as a list codec wrapping the element codec for that type. The elements
 * are left to that list codec; this class only creates the object on decode and hands the list
 * over on encode.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.properties

import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.garage.models.item.properties.ItemGaragePropertyData

class CodecItemPropertiesCC : alternativa.protocol.ICodec {
    private lateinit var codec_properties: alternativa.protocol.ICodec
    override fun init(protocol: alternativa.protocol.IProtocol) {
    codec_properties = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ItemGaragePropertyData::class, false), false))
    }

    override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer): Any {
    val newObj = projects.tanks.multiplatform.garage.models.item.properties.ItemPropertiesCC()
    // The cast to List is unchecked, so element types are not verified here; a wrong element would
    // only fail later, when it is used as ItemGaragePropertyData.
    newObj.properties = codec_properties.decode(protocolBuffer) as List<projects.tanks.multiplatform.garage.models.item.properties.ItemGaragePropertyData>
    return newObj
    }

    override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer, protocolObject: Any?) {
    if (protocolObject == null) {
    throw Exception("Object is null. Use @ProtocolOptional annotation.")
    } else {
    val realObject = protocolObject as projects.tanks.multiplatform.garage.models.item.properties.ItemPropertiesCC
    codec_properties.encode(protocolBuffer, realObject.properties)
    }
    }
}
