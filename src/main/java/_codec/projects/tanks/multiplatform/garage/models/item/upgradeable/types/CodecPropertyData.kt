/*
 * Converts a PropertyData to and from a protocol buffer as two raw floats, finalValue then
 * initialValue, followed by an ItemProperty enum. The enum is handled by the enum codec that init
 * fetches.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.PropertyData

class CodecPropertyData : ICodec {

    private lateinit var codec_property: ICodec

    override fun init(protocol: IProtocol) {
        codec_property = protocol.getCodec(EnumCodecInfo(ItemProperty::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PropertyData()

        // finalValue comes first and initialValue second. Because both are floats, swapping the
        // order on only one side would exchange the two values without raising any error.
        cc.finalValue = protocolBuffer.buffer.readFloat()
        cc.initialValue = protocolBuffer.buffer.readFloat()
        cc.property = codec_property.decode(protocolBuffer) as ItemProperty

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PropertyData

        protocolBuffer.buffer.writeFloat(cc.finalValue)
        protocolBuffer.buffer.writeFloat(cc.initialValue)
        codec_property.encode(protocolBuffer, cc.property)
    }
}
