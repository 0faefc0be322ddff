/*
 * Converts MatchmakingModeRank to and from a ProtocolBuffer as the mode enum followed by a raw Int
 * rank. The enum goes through the codec that init obtains for MatchmakingMode, so init must be
 * called before either direction.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.modes

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.modes.MatchmakingModeRank
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

class CodecMatchmakingModeRank : ICodec {

    private lateinit var codec_matchmakingMode: ICodec

    override fun init(protocol: IProtocol) {
        codec_matchmakingMode = protocol.getCodec(EnumCodecInfo(MatchmakingMode::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchmakingModeRank()

        cc.matchmakingMode = codec_matchmakingMode.decode(protocolBuffer) as MatchmakingMode
        // encode writes rank right after the mode, so this read has to come second. Reading it
        // first would take the enum's bytes as the rank.
        cc.rank = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchmakingModeRank

        codec_matchmakingMode.encode(protocolBuffer, cc.matchmakingMode)
        protocolBuffer.buffer.writeInt(cc.rank)
    }
}
