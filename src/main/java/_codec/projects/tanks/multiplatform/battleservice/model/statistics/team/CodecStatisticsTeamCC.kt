/*
 * Converts a StatisticsTeamCC to and from the stream: blueScore and redScore as raw ints, then the
 * blue and red UserInfo lists through list codecs set in init. init must run first, because the
 * lateinit codec fields throw if they are read before being assigned. decode and encode walk the
 * four fields in one shared order, since nothing here writes a field name or tag.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics.team

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.battleservice.model.statistics.team.StatisticsTeamCC

class CodecStatisticsTeamCC : ICodec {

    private lateinit var codec_usersInfoBlue: ICodec
    private lateinit var codec_usersInfoRed: ICodec

    override fun init(protocol: IProtocol) {
        // The blue and red lists use the same description: a non-optional list of non-optional
        // UserInfo entries.
        codec_usersInfoBlue = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserInfo::class, false), false))
        codec_usersInfoRed = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UserInfo::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = StatisticsTeamCC()

        cc.blueScore = protocolBuffer.buffer.readInt()
        cc.redScore = protocolBuffer.buffer.readInt()
        // The List<UserInfo> cast cannot check element types at runtime because of generic
        // erasure, so a wrong element type shows up only when an entry is used as a UserInfo.
        cc.usersInfoBlue = codec_usersInfoBlue.decode(protocolBuffer) as List<UserInfo>
        cc.usersInfoRed = codec_usersInfoRed.decode(protocolBuffer) as List<UserInfo>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as StatisticsTeamCC

        protocolBuffer.buffer.writeInt(cc.blueScore)
        protocolBuffer.buffer.writeInt(cc.redScore)
        codec_usersInfoBlue.encode(protocolBuffer, cc.usersInfoBlue)
        codec_usersInfoRed.encode(protocolBuffer, cc.usersInfoRed)
    }
}
