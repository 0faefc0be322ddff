/*
 * Converts a TargetPosition to and from a protocol buffer. orientation, position and target go
 * through sub-codecs that init fetches from the protocol, and turretAngle is written straight to
 * the underlying buffer as a float. init must run before decode or encode, because the codec
 * fields are lateinit. encode writes the fields in the same order that decode reads them, so the
 * two methods must change together.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common

import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

class CodecTargetPosition : ICodec {

    private lateinit var codec_orientation: ICodec
    private lateinit var codec_position: ICodec
    private lateinit var codec_target: ICodec

    override fun init(protocol: IProtocol) {
        codec_orientation = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_target = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TargetPosition()

        // The read order (orientation, position, target, turretAngle) is the alphabetical field
        // order and forms the wire layout. Each cast throws if a sub-codec returns null or another
        // type.
        cc.orientation = codec_orientation.decode(protocolBuffer) as Vector3
        cc.position = codec_position.decode(protocolBuffer) as Vector3
        cc.target = codec_target.decode(protocolBuffer) as IGameObject
        cc.turretAngle = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TargetPosition

        codec_orientation.encode(protocolBuffer, cc.orientation)
        codec_position.encode(protocolBuffer, cc.position)
        codec_target.encode(protocolBuffer, cc.target)
        protocolBuffer.buffer.writeFloat(cc.turretAngle)
    }
}
