/*
 * Writes a Vector3d as three raw floats in x, y, z order and reads them back in that order into a
 * new instance. It needs no nested codecs, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.battlefield.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.types.Vector3d

class CodecVector3d() : ICodec {


    override fun init(protocol: IProtocol) {
      
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
      val obj = Vector3d()
      obj.x = protocolBuffer.buffer.readFloat()
      obj.y = protocolBuffer.buffer.readFloat()
      obj.z = protocolBuffer.buffer.readFloat()
      return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
      // A null vector throws before any float is written.
      if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
      val realObject = obj as Vector3d
      protocolBuffer.buffer.writeFloat(realObject.x)
      protocolBuffer.buffer.writeFloat(realObject.y)
      protocolBuffer.buffer.writeFloat(realObject.z)
    }


}
