/*
 * Converts GoldBonusCC to and from the buffer as a single list of BonusRegionData, the same
 * element type used by the bonus regions record.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus.GoldBonusCC

class CodecGoldBonusCC : ICodec {

    private lateinit var codec_regionsData: ICodec

    override fun init(protocol: IProtocol) {
        // The list codec is built from the BonusRegionData element type, and each element's
        // position, type and rotation are left to that type's codec.
        codec_regionsData = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusRegionData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GoldBonusCC()

        cc.regionsData = codec_regionsData.decode(protocolBuffer) as List<BonusRegionData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null object is refused before any list bytes are written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GoldBonusCC

        codec_regionsData.encode(protocolBuffer, cc.regionsData)
    }
}
