/*
 * Serializes all of a tank's resistances as one list, leaving each entry to the element codec that
 * the protocol supplies for TankResistance. The list codec is resolved once in init, which must
 * come before decode and encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.resistance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistancesCC

class CodecTankResistancesCC : ICodec {

    private lateinit var codec_resistances: ICodec

    override fun init(protocol: IProtocol) {
        // The false flags on both the list info and the element info match decode, which casts the
        // result straight to a non-null List<TankResistance>.
        codec_resistances = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TankResistance::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = TankResistancesCC()
        obj.resistances = codec_resistances.decode(protocolBuffer) as List<TankResistance>
        return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val obj = `object` as TankResistancesCC
        codec_resistances.encode(protocolBuffer, obj.resistances)
    }
}
