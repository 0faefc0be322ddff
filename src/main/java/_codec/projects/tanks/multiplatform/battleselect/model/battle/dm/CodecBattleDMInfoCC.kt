/*
 * Serializes a BattleDMInfoCC as one list of BattleInfoUser, handled by a list codec that wraps
 * the BattleInfoUser element codec.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battle.dm

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battle.dm.BattleDMInfoCC
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

class CodecBattleDMInfoCC : ICodec {

    private lateinit var codec_users: ICodec

    override fun init(protocol: IProtocol) {
        // Both the outer ListCodecInfo and the element TypeCodecInfo pass false here.
        codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleInfoUser::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleDMInfoCC()

        // This is an unchecked generic cast, so the element types are not verified at this point;
        // a wrong element would only fail later when it is used.
        cc.users = codec_users.decode(protocolBuffer) as List<BattleInfoUser>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleDMInfoCC

        codec_users.encode(protocolBuffer, cc.users)
    }
}
