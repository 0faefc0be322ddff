/*
 * Serializes a MoveCommand as six fields, all through sub-codecs: four Vector3 values and two Byte
 * values. init resolves them and must run before decode or encode. The order on the wire is
 * angular velocity, control, linear velocity, orientation, position, turn speed number, and encode
 * writes in the same order, so the two methods must change together. Every result is cast to a
 * non-null type, so none of these fields may come back null.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.tank.commands

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand

class CodecMoveCommand : ICodec {

    /**
     * There are four separate Vector3 codec fields from identical requests; whether they hold the
     * same instance depends on what IProtocol.getCodec returns.
     */
    private lateinit var codec_angularVelocity: ICodec
    private lateinit var codec_control: ICodec
    private lateinit var codec_linearVelocity: ICodec
    private lateinit var codec_orientation: ICodec
    private lateinit var codec_position: ICodec
    private lateinit var codec_turnSpeedNumber: ICodec

    override fun init(protocol: IProtocol) {
        codec_angularVelocity = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        // control and turnSpeedNumber go through a Byte sub-codec instead of raw buffer calls.
        codec_control = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_linearVelocity = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_orientation = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_turnSpeedNumber = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MoveCommand()

        cc.angularVelocity = codec_angularVelocity.decode(protocolBuffer) as Vector3
        cc.control = codec_control.decode(protocolBuffer) as Byte
        cc.linearVelocity = codec_linearVelocity.decode(protocolBuffer) as Vector3
        cc.orientation = codec_orientation.decode(protocolBuffer) as Vector3
        cc.position = codec_position.decode(protocolBuffer) as Vector3
        cc.turnSpeedNumber = codec_turnSpeedNumber.decode(protocolBuffer) as Byte

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MoveCommand

        // The write order matches decode, so the three vectors after control cannot be reordered
        // on one side alone without exchanging their values.
        codec_angularVelocity.encode(protocolBuffer, cc.angularVelocity)
        codec_control.encode(protocolBuffer, cc.control)
        codec_linearVelocity.encode(protocolBuffer, cc.linearVelocity)
        codec_orientation.encode(protocolBuffer, cc.orientation)
        codec_position.encode(protocolBuffer, cc.position)
        codec_turnSpeedNumber.encode(protocolBuffer, cc.turnSpeedNumber)
    }
}
