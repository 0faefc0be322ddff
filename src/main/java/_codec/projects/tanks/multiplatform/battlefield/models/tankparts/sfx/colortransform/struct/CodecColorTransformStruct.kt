/*
 * Reads and writes a ColorTransformStruct as nine primitives directly on the underlying buffer.
 * For alpha, blue, green and red in turn, it writes a float multiplier followed by a short offset,
 * and writes the float t last. It asks the protocol for no other codecs, so init has nothing to
 * do. Encode must write in exactly the order decode reads, because the layout carries no tags or
 * lengths to realign on.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform.struct.ColorTransformStruct

class CodecColorTransformStruct : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val struct = ColorTransformStruct()
        struct.alphaMultiplier = protocolBuffer.buffer.readFloat()
        struct.alphaOffset = protocolBuffer.buffer.readShort()
        struct.blueMultiplier = protocolBuffer.buffer.readFloat()
        struct.blueOffset = protocolBuffer.buffer.readShort()
        struct.greenMultiplier = protocolBuffer.buffer.readFloat()
        struct.greenOffset = protocolBuffer.buffer.readShort()
        struct.redMultiplier = protocolBuffer.buffer.readFloat()
        struct.redOffset = protocolBuffer.buffer.readShort()
        // t comes after all four channel pairs; moving any single read or write shifts every later
        // field.
        struct.t = protocolBuffer.buffer.readFloat()
        return struct
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before anything is written, so the buffer is left untouched when this
        // throws.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val struct = obj as ColorTransformStruct
        protocolBuffer.buffer.writeFloat(struct.alphaMultiplier)
        protocolBuffer.buffer.writeShort(struct.alphaOffset)
        protocolBuffer.buffer.writeFloat(struct.blueMultiplier)
        protocolBuffer.buffer.writeShort(struct.blueOffset)
        protocolBuffer.buffer.writeFloat(struct.greenMultiplier)
        protocolBuffer.buffer.writeShort(struct.greenOffset)
        protocolBuffer.buffer.writeFloat(struct.redMultiplier)
        protocolBuffer.buffer.writeShort(struct.redOffset)
        protocolBuffer.buffer.writeFloat(struct.t)
    }

}
