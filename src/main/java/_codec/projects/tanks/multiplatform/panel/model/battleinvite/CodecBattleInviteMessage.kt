/*
 * Converts a BattleInviteMessage to and from a protocol buffer as an availableSlot boolean
 * followed by a BattleInfoData. Each goes through a codec that init fetches. The nested battle
 * data's layout is set by whichever codec the protocol returns for BattleInfoData.
 */
package _codec.projects.tanks.multiplatform.panel.model.battleinvite

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteMessage
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

class CodecBattleInviteMessage : ICodec {

    private lateinit var codec_availableSlot: ICodec
    private lateinit var codec_battleData: ICodec

    override fun init(protocol: IProtocol) {
        codec_availableSlot = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_battleData = protocol.getCodec(TypeCodecInfo(BattleInfoData::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleInviteMessage()

        // The boolean is read first, so the battle data codec starts right after it. Encode writes
        // in the same order.
        cc.availableSlot = codec_availableSlot.decode(protocolBuffer) as Boolean
        cc.battleData = codec_battleData.decode(protocolBuffer) as BattleInfoData

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleInviteMessage

        codec_availableSlot.encode(protocolBuffer, cc.availableSlot)
        codec_battleData.encode(protocolBuffer, cc.battleData)
    }
}
