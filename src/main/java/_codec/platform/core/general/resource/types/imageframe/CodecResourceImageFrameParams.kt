/*
 * Reads and writes image frame parameters as six raw buffer values: a float frame rate, four ints
 * for the frame and image sizes, and a short frame count. No child codecs are used, so init does
 * nothing. Decode and encode must keep the same field order, because nothing in the stream marks
 * which value is which.
 */
package _codec.platform.core.general.resource.types.imageframe

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import platform.core.general.resource.types.imageframe.ResourceImageFrameParams

class CodecResourceImageFrameParams : ICodec {

  override fun init(protocol: IProtocol) {

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = ResourceImageFrameParams()

    result.fps = protocolBuffer.buffer.readFloat()

    result.frameHeight = protocolBuffer.buffer.readInt()

    result.frameWidth = protocolBuffer.buffer.readInt()

    result.imageHeight = protocolBuffer.buffer.readInt()

    result.imageWidth = protocolBuffer.buffer.readInt()

    // This is read last, to match the final writeShort in encode; moving either call shifts every
    // field after it.
    result.numFrames = protocolBuffer.buffer.readShort()

    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as ResourceImageFrameParams

    protocolBuffer.buffer.writeFloat(castedObj.fps)

    protocolBuffer.buffer.writeInt(castedObj.frameHeight)

    protocolBuffer.buffer.writeInt(castedObj.frameWidth)

    protocolBuffer.buffer.writeInt(castedObj.imageHeight)

    protocolBuffer.buffer.writeInt(castedObj.imageWidth)

    protocolBuffer.buffer.writeShort(castedObj.numFrames)
  }

}
