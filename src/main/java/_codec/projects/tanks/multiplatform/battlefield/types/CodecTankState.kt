/*
 * Serializes a TankState field by field in one fixed sequence with no tags or lengths, so decode
 * and encode must visit the fields in the same order. Vector and byte fields go through sub-codecs
 * that init fetches once. The turret angle is read and written directly as a float. init must
 * therefore run before either decode or encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.types

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.types.TankState

class CodecTankState() : ICodec {

    /**
     * Each field keeps its own lateinit codec slot even where its type repeats, and all seven are
     * assigned only in init.
     */
    private lateinit var codec_angularVelocity: ICodec
    private lateinit var codec_chassisControl: ICodec
    private lateinit var codec_chassisTurnSpeedNumber: ICodec
    private lateinit var codec_linearVelocity: ICodec
    private lateinit var codec_orientation: ICodec
    private lateinit var codec_position: ICodec
    private lateinit var codec_turretControl: ICodec

    override fun init(protocol: IProtocol) {
      
      codec_angularVelocity = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
      codec_chassisControl = protocol.getCodec(TypeCodecInfo(Byte::class, false))
      codec_chassisTurnSpeedNumber = protocol.getCodec(TypeCodecInfo(Byte::class, false))
      codec_linearVelocity = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
      codec_orientation = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
      codec_position = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
      codec_turretControl = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    /**
     * The read order mirrors encode exactly, so moving position after turretAngle would make the
     * float's bytes be read as part of a Vector3.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = TankState()
      obj.angularVelocity = codec_angularVelocity.decode(protocolBuffer) as Vector3
      obj.chassisControl = codec_chassisControl.decode(protocolBuffer) as Byte
      obj.chassisTurnSpeedNumber = codec_chassisTurnSpeedNumber.decode(protocolBuffer) as Byte
      obj.linearVelocity = codec_linearVelocity.decode(protocolBuffer) as Vector3
      obj.orientation = codec_orientation.decode(protocolBuffer) as Vector3
      obj.position = codec_position.decode(protocolBuffer) as Vector3
      // The turret angle skips the codec table and sits as a raw float between position and turret
      // control.
      obj.turretAngle = protocolBuffer.buffer.readFloat()
      obj.turretControl = codec_turretControl.decode(protocolBuffer) as Byte
      return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      // A null state throws before anything is written, so no partial record enters the buffer.
      if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
      val realObject = obj as TankState
      codec_angularVelocity.encode(protocolBuffer, realObject.angularVelocity)
      codec_chassisControl.encode(protocolBuffer, realObject.chassisControl)
      codec_chassisTurnSpeedNumber.encode(protocolBuffer, realObject.chassisTurnSpeedNumber)
      codec_linearVelocity.encode(protocolBuffer, realObject.linearVelocity)
      codec_orientation.encode(protocolBuffer, realObject.orientation)
      codec_position.encode(protocolBuffer, realObject.position)
      protocolBuffer.buffer.writeFloat(realObject.turretAngle)
      codec_turretControl.encode(protocolBuffer, realObject.turretControl)
    }


}
