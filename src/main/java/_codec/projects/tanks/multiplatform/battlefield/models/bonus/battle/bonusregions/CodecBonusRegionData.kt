/*
 * Reads and writes BonusRegionData as a Vector3 position, a BonusesType enum and a Vector3
 * rotation, in that order on both sides. Position and rotation share the Vector3 type, so swapping
 * them on one side would decode without error yet exchange the two values.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class CodecBonusRegionData : ICodec {

    private lateinit var codec_position: ICodec
    private lateinit var codec_regionType: ICodec
    private lateinit var codec_rotation: ICodec

    override fun init(protocol: IProtocol) {
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        // Enum fields take EnumCodecInfo, so the protocol returns a codec that maps BonusesType
        // values to and from the buffer.
        codec_regionType = protocol.getCodec(EnumCodecInfo(BonusesType::class, false))
        // This is a second lookup for the same Vector3 type, kept as a separate field so that each
        // property has its own codec.
        codec_rotation = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusRegionData()

        cc.position = codec_position.decode(protocolBuffer) as Vector3
        cc.regionType = codec_regionType.decode(protocolBuffer) as BonusesType
        cc.rotation = codec_rotation.decode(protocolBuffer) as Vector3

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusRegionData

        codec_position.encode(protocolBuffer, cc.position)
        codec_regionType.encode(protocolBuffer, cc.regionType)
        codec_rotation.encode(protocolBuffer, cc.rotation)
    }
}
