/*
 * Serializes one resistance entry as a byte percentage followed by the ItemProperty it applies to.
 * Each value goes through a codec obtained from the protocol in init, so init must be called
 * before decode or encode. On both sides the percentage comes first on the wire, then the
 * property.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.resistance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class CodecTankResistance : ICodec {

    private lateinit var codec_resistanceInPercent: ICodec
    private lateinit var codec_resistanceProperty: ICodec

    override fun init(protocol: IProtocol) {
        // Byte limits the percentage to -128..127. The cast in decode expects this codec to return
        // a Byte, and any other boxed type would throw ClassCastException.
        codec_resistanceInPercent = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_resistanceProperty = protocol.getCodec(EnumCodecInfo(ItemProperty::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = TankResistance()
        obj.resistanceInPercent = codec_resistanceInPercent.decode(protocolBuffer) as Byte
        obj.resistanceProperty = codec_resistanceProperty.decode(protocolBuffer) as ItemProperty
        return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val obj = `object` as TankResistance
        codec_resistanceInPercent.encode(protocolBuffer, obj.resistanceInPercent)
        codec_resistanceProperty.encode(protocolBuffer, obj.resistanceProperty)
    }
}
