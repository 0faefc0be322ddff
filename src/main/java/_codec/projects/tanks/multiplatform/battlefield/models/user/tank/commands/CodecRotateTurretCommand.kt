/*
 * Converts a RotateTurretCommand to and from a ProtocolBuffer as a raw float angle followed by the
 * control byte. The control byte goes through a Byte codec that init fetches, so init must run
 * before decode or encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.tank.commands

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class CodecRotateTurretCommand() : ICodec {

    /**
     * Set only in init; reading this lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec_control: ICodec

    override fun init(protocol: IProtocol) {
      
      codec_control = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = RotateTurretCommand()
      // The angle comes first and the control second, matching encode; swapping either side
      // misaligns every later read.
      obj.angle = protocolBuffer.buffer.readFloat()
      obj.control = codec_control.decode(protocolBuffer) as Byte
      return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
      val realObject = obj as RotateTurretCommand
      protocolBuffer.buffer.writeFloat(realObject.angle)
      codec_control.encode(protocolBuffer, realObject.control)
    }


}
