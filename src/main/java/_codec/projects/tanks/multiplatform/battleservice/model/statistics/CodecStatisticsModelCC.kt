/*
 * Converts StatisticsModelCC to and from a ProtocolBuffer. Eleven fields go through sub-codecs
 * that init fetches: names, flags, the nested BattleLimits and a list of Long user ids. fund,
 * maxPeopleCount and timeLeft are raw Ints on the buffer. decode and encode share one alphabetical
 * field order that mixes raw Ints with codec calls, so the two methods must be edited together.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.statistics

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits
import projects.tanks.multiplatform.battleservice.model.statistics.StatisticsModelCC

class CodecStatisticsModelCC : ICodec {

    private lateinit var codec_battleName: ICodec
    private lateinit var codec_equipmentConstraintsMode: ICodec
    private lateinit var codec_limits: ICodec
    private lateinit var codec_mapName: ICodec
    private lateinit var codec_matchBattle: ICodec
    private lateinit var codec_modeName: ICodec
    private lateinit var codec_parkourMode: ICodec
    private lateinit var codec_running: ICodec
    private lateinit var codec_spectator: ICodec
    private lateinit var codec_suspiciousUserIds: ICodec
    private lateinit var codec_valuableRound: ICodec

    /**
     * Only battleName and equipmentConstraintsMode are nullable. mapName and modeName are plain
     * Strings fetched with false and cast to String, so a null from their codecs throws in decode.
     */
    override fun init(protocol: IProtocol) {
        codec_battleName = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_equipmentConstraintsMode = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_limits = protocol.getCodec(TypeCodecInfo(BattleLimits::class, false))
        codec_mapName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_matchBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_modeName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_parkourMode = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_running = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_spectator = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The list codec is built from a Long element description, so suspiciousUserIds travels as
        // a list of Longs.
        codec_suspiciousUserIds = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
        codec_valuableRound = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = StatisticsModelCC()

        cc.battleName = codec_battleName.decode(protocolBuffer) as String?
        cc.equipmentConstraintsMode = codec_equipmentConstraintsMode.decode(protocolBuffer) as String?
        cc.fund = protocolBuffer.buffer.readInt()
        cc.limits = codec_limits.decode(protocolBuffer) as BattleLimits
        cc.mapName = codec_mapName.decode(protocolBuffer) as String
        cc.matchBattle = codec_matchBattle.decode(protocolBuffer) as Boolean
        // maxPeopleCount here is a raw Int, while BattleCreateParameters sends its field of the
        // same name as a Byte through a codec. The two layouts are not interchangeable.
        cc.maxPeopleCount = protocolBuffer.buffer.readInt()
        cc.modeName = codec_modeName.decode(protocolBuffer) as String
        cc.parkourMode = codec_parkourMode.decode(protocolBuffer) as Boolean
        cc.running = codec_running.decode(protocolBuffer) as Boolean
        cc.spectator = codec_spectator.decode(protocolBuffer) as Boolean
        cc.suspiciousUserIds = codec_suspiciousUserIds.decode(protocolBuffer) as List<Long>
        cc.timeLeft = protocolBuffer.buffer.readInt()
        cc.valuableRound = codec_valuableRound.decode(protocolBuffer) as Boolean

        return cc
    }

    /**
     * A null obj throws before any write, and a wrong type fails the cast, also before any write.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as StatisticsModelCC

        codec_battleName.encode(protocolBuffer, cc.battleName)
        codec_equipmentConstraintsMode.encode(protocolBuffer, cc.equipmentConstraintsMode)
        // Raw writes like this one bypass every codec. fund cannot be null and is written as
        // whatever Int it holds, including zero or a negative value.
        protocolBuffer.buffer.writeInt(cc.fund)
        codec_limits.encode(protocolBuffer, cc.limits)
        codec_mapName.encode(protocolBuffer, cc.mapName)
        codec_matchBattle.encode(protocolBuffer, cc.matchBattle)
        protocolBuffer.buffer.writeInt(cc.maxPeopleCount)
        codec_modeName.encode(protocolBuffer, cc.modeName)
        codec_parkourMode.encode(protocolBuffer, cc.parkourMode)
        codec_running.encode(protocolBuffer, cc.running)
        codec_spectator.encode(protocolBuffer, cc.spectator)
        // The stored list is passed as it is, and encoding each element is left to the list codec
        // from init.
        codec_suspiciousUserIds.encode(protocolBuffer, cc.suspiciousUserIds)
        protocolBuffer.buffer.writeInt(cc.timeLeft)
        codec_valuableRound.encode(protocolBuffer, cc.valuableRound)
    }
}
