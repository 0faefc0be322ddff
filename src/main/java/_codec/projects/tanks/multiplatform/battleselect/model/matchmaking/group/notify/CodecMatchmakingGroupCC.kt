/*
 * Serializes a MatchmakingGroupCC as one list of MatchmakingUserData, the type whose fields
 * CodecMatchmakingUserData reads and writes, through a list codec resolved in init.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingGroupCC
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData

class CodecMatchmakingGroupCC : ICodec {

    private lateinit var codec_users: ICodec

    override fun init(protocol: IProtocol) {
        codec_users = protocol.getCodec(ListCodecInfo(TypeCodecInfo(MatchmakingUserData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchmakingGroupCC()

        // This is an unchecked generic cast, so a wrong element type would only fail later when an
        // element is used.
        cc.users = codec_users.decode(protocolBuffer) as List<MatchmakingUserData>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchmakingGroupCC

        codec_users.encode(protocolBuffer, cc.users)
    }
}
