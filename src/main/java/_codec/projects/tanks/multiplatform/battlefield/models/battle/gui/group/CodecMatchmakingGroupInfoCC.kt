/*
 * Serialises a MatchmakingGroupInfoCC as a list of Long user ids followed by one Boolean, both
 * through codecs fetched in init. decode and encode keep that order. Nothing here checks that
 * hasGroups agrees with whether groupUserIds is empty, so both values are carried exactly as
 * given.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.gui.group

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.gui.group.MatchmakingGroupInfoCC

class CodecMatchmakingGroupInfoCC : ICodec {

    private lateinit var codec_groupUserIds: ICodec
    private lateinit var codec_hasGroups: ICodec

    override fun init(protocol: IProtocol) {
        // The list and its Long elements are both requested with false as the last argument.
        codec_groupUserIds = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        codec_hasGroups = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchmakingGroupInfoCC()

        // The cast to List<Long> is unchecked, so element types are not verified here.
        cc.groupUserIds = codec_groupUserIds.decode(protocolBuffer) as List<Long>
        cc.hasGroups = codec_hasGroups.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchmakingGroupInfoCC

        codec_groupUserIds.encode(protocolBuffer, cc.groupUserIds)
        codec_hasGroups.encode(protocolBuffer, cc.hasGroups)
    }
}
