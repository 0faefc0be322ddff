/*
 * Encodes BattlefieldBonusesCC as a raw float fall speed followed by a list of BonusSpawnData. The
 * list's elements are handled through the list codec fetched in init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.BattlefieldBonusesCC

class CodecBattlefieldBonusesCC : ICodec {

    private lateinit var codec_bonuses: ICodec

    override fun init(protocol: IProtocol) {
        // The list and its BonusSpawnData elements are both looked up with false, so neither may
        // be null.
        codec_bonuses = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BonusSpawnData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattlefieldBonusesCC()

        // The float comes before the list, and encode writes it first too, so the list codec
        // starts reading right after it.
        cc.bonusFallSpeed = protocolBuffer.buffer.readFloat()
        cc.bonuses = codec_bonuses.decode(protocolBuffer) as List<BonusSpawnData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattlefieldBonusesCC

        protocolBuffer.buffer.writeFloat(cc.bonusFallSpeed)
        codec_bonuses.encode(protocolBuffer, cc.bonuses)
    }
}
