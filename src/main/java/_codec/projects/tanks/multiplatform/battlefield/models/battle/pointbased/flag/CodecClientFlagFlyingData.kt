/*
 * Reads and writes ClientFlagFlyingData as an integer current time, then the falling flag, then
 * the list of fly points. Each point goes through the element codec the protocol resolves for
 * FlagFlyPoint. init has to run first to fill both lateinit codec fields.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagFlyPoint

class CodecClientFlagFlyingData() : ICodec {
    private lateinit var codec_falling: ICodec

    private lateinit var codec_points: ICodec

    override fun init(protocol: IProtocol) {
        codec_falling = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The points are resolved through a list codec that wraps the FlagFlyPoint type, so each
        // element's layout comes from that codec.
        codec_points = protocol.getCodec(ListCodecInfo(TypeCodecInfo(FlagFlyPoint::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = ClientFlagFlyingData()
        res.currentTime = protocolBuffer.buffer.readInt()
        res.falling = codec_falling.decode(protocolBuffer) as Boolean
        res.points = codec_points.decode(protocolBuffer) as List<FlagFlyPoint>
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
        optionalValue ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = optionalValue as ClientFlagFlyingData
        // Time is written raw before any codec output, mirroring the first read in decode.
        protocolBuffer.buffer.writeInt(value.currentTime)
        codec_falling.encode(protocolBuffer, value.falling)
        codec_points.encode(protocolBuffer, value.points)
    }
}
