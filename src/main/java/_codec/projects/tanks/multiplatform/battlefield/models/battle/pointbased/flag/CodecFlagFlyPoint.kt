/*
 * Serializes one FlagFlyPoint as mode, position, four rotation doubles and an integer time, in
 * that exact order on both sides. Mode and position go through codecs fetched from the protocol in
 * init, while the rotation and time values are written straight on the underlying buffer. Calling
 * decode or encode before init throws, because both codec fields are lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagFlyPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlyingMode

class CodecFlagFlyPoint() : ICodec {
    private lateinit var codec_mode: ICodec

    private lateinit var codec_position: ICodec

    override fun init(protocol: IProtocol) {
        codec_mode = protocol.getCodec(EnumCodecInfo(FlyingMode::class, false))
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = FlagFlyPoint()
        res.mode = codec_mode.decode(protocolBuffer) as FlyingMode
        res.position = codec_position.decode(protocolBuffer) as Vector3
        // Rotation is read as w first, then x, y and z, the same order encode writes. Swapping the
        // order on one side would mix up components without failing.
        res.rotation_w = protocolBuffer.buffer.readDouble()
        res.rotation_x = protocolBuffer.buffer.readDouble()
        res.rotation_y = protocolBuffer.buffer.readDouble()
        res.rotation_z = protocolBuffer.buffer.readDouble()
        // Time comes last, after all four doubles.
        res.time = protocolBuffer.buffer.readInt()
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
        optionalValue ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = optionalValue as FlagFlyPoint
        codec_mode.encode(protocolBuffer, value.mode)
        codec_position.encode(protocolBuffer, value.position)
        protocolBuffer.buffer.writeDouble(value.rotation_w)
        protocolBuffer.buffer.writeDouble(value.rotation_x)
        protocolBuffer.buffer.writeDouble(value.rotation_y)
        protocolBuffer.buffer.writeDouble(value.rotation_z)
        protocolBuffer.buffer.writeInt(value.time)
    }
}
